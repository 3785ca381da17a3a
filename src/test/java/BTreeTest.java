/*
 * Runs the BTree program in a child JVM on a sample workspace, then checks its printed output and
 * the cluster files it leaves in run/. The static fields are set once by runBTree before any test,
 * so the tests read one shared run. Only the rough-workspace test starts a second run, on its own
 * workspace.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** BTree on the shipped samples with its flat GO source. */
public class BTreeTest {
	static Path top;
	static String out;

	@BeforeClass
	public static void runBTree() throws Exception {
		top = Programs.workspace(true);
		out = Programs.run(top, "BTree");
	}

	@Test
	public void printsCountsTreeAndClustersAndFinalScore() throws Exception {
		Programs.assertSampleRun(top, out);
		assertTrue(out.contains("Element :: GO:0019538 is a :: GO:0008152 map to gene :: YBR001C,YBR002C,YBR001C,\n"));
		String[] lines = out.trim().split("\n");
		// Tree and cluster lines come first, so the last line has to be the final score.
		String last = lines[lines.length - 1];
		assertTrue(last, last.startsWith("Msrs : "));
		// "Msrs : " is seven characters long, so substring(7) leaves just the number, which must
		// be zero within 1e-12.
		assertEquals(0, Double.parseDouble(last.substring(7)), 1e-12);
	}

	@Test
	public void skipsHeaderAndBlankLinesAndLeavesOutLinksWithNoParent() throws Exception {
		Path rough = Programs.roughWorkspace();
		Programs.assertSampleRun(rough, Programs.run(rough, "BTree"));
	}

	@Test
	public void subtreeClusterHoldsEachGeneRowOfAllItsNodesOnce() throws Exception {
		List<String> eisen = Files.readAllLines(top.resolve("data/Eisen.txt"));
		// The whole file is compared in order, so a repeated row or an extra row would fail the
		// test.
		assertEquals(eisen.subList(0, 3), Files.readAllLines(top.resolve("run/MyCluster2.txt")));
	}

	@Test
	public void subtreeOverThresholdIsNotSaved() throws Exception {
		// GO:0006950 (YAL001C) with its child GO:0006979 (YAL002C) scores about 1
		double highest = 0;
		for (String line : out.split("\n"))
			if (line.startsWith("Msrs : "))
				highest = Math.max(highest, Double.parseDouble(line.substring(7)));
		// A score above 0.21 shows that this subtree was scored, yet its gene must be in none of
		// the three cluster files.
		assertTrue(highest > 0.21);
		for (int n = 1; n <= 3; n++)
			assertFalse(Programs.genes(top, "MyCluster" + n + ".txt").contains("YAL001C"));
	}

	@Test
	public void geneWithoutExpressionRowCountsAsZeros() throws Exception {
		assertEquals(List.of("YDL003W\t0"), Files.readAllLines(top.resolve("run/MyCluster1.txt")));
	}
}
