import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/** BTreeCluster on the shipped samples, through its own loader and mapping code. */
public class BTreeClusterTest {
	@Test
	public void printsCountsAndWritesClusters() throws Exception {
		Path top = Programs.workspace(true);
		String out = Programs.run(top, "BTreeCluster");
		assertTrue(out.contains("Total GO Term : 10\n"));
		assertTrue(out.contains("Total Gene : 8\n"));
		assertTrue(out.contains("Total GO Term Mapped with Gene : 7\n"));
		assertEquals("YDL003W", Programs.genes(top, "MyCluster1.txt"));
		assertEquals("YCL002C YBR001C YBR002C", Programs.genes(top, "MyCluster2.txt"));
		assertEquals("YAL002C", Programs.genes(top, "MyCluster3.txt"));
		assertEquals("3", Files.readString(top.resolve("run/ClusterId.txt")).trim());
	}
}
