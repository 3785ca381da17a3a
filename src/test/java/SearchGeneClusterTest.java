/*
 * Writes 134 small cluster files under results/79Eisen and runs SearchGeneCluster from run/ with a
 * gene name argument. It then checks the cluster names listed in run/ClusterWithGene.txt.
 */
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;

/** SearchGeneCluster over results/79Eisen/MyCluster1.txt to MyCluster134.txt. */
public class SearchGeneClusterTest {
	@Test
	public void listsTheClustersHoldingTheGene() throws Exception {
		Path top = Programs.workspace(false);
		Path results = Files.createDirectories(top.resolve("results/79Eisen"));
		for (int n = 1; n <= 134; n++) {
			String rows = "YOTHER" + n + "\t1.0\n";
			// MyCluster134 is the last file, so the search has to reach the end of the range.
			if (n == 5 || n == 134)
				rows += "YBR001C\t0.5\n";
			// In cluster 7, YNONE1 is only a second field, so that cluster must not be listed for
			// YNONE1.
			if (n == 7)
				rows += "YOTHER\tYNONE1\n";
			Files.writeString(results.resolve("MyCluster" + n + ".txt"), rows);
		}
		Path found = top.resolve("run/ClusterWithGene.txt");

		Programs.run(top, "SearchGeneCluster", "YBR001C");
		assertEquals(List.of("MyCluster5", "MyCluster134"), Files.readAllLines(found));

		// a gene that stands first in no row adds nothing
		Programs.run(top, "SearchGeneCluster", "YNONE1");
		assertEquals(List.of("MyCluster5", "MyCluster134"), Files.readAllLines(found));
	}
}
