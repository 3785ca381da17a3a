import java.nio.file.Path;

import org.junit.Test;

/** BTreeCluster on the shipped samples, through its own loader and mapping code. */
public class BTreeClusterTest {
	@Test
	public void printsCountsAndWritesClusters() throws Exception {
		Path top = Programs.workspace(true);
		Programs.assertSampleRun(top, Programs.run(top, "BTreeCluster"));
	}

	@Test
	public void skipsHeaderAndBlankLinesAndLeavesOutLinksWithNoParent() throws Exception {
		// Header, blank and all-space lines and a term with no parent in the tree must give the
		// same counts and clusters as the clean samples.
		Path rough = Programs.roughWorkspace();
		Programs.assertSampleRun(rough, Programs.run(rough, "BTreeCluster"));
	}
}
