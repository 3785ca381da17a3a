/*
 * Runs GOXMLReader on the sample workspace and keeps only the "Node : " lines, in the order they
 * were printed. GO:0006412 is expected twice, once under each of its two parents.
 */
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** GOXMLReader on the shipped OBO XML sample. */
public class GOXMLReaderTest {
	@Test
	public void printsTheBiologicalProcessTree() throws Exception {
		String out = Programs.run(Programs.workspace(true), "GOXMLReader");
		List<String> nodes = new ArrayList<String>();
		// Other printed lines are dropped, so only the node list and its order decide the result.
		for (String line : out.split("\n"))
			if (line.startsWith("Node : "))
				nodes.add(line);
		assertEquals(List.of("Node : GO:0008150 is a : biological_process",
				"Node : GO:0007049 is a : GO:0008150",
				"Node : GO:0006950 is a : GO:0008150",
				"Node : GO:0006979 is a : GO:0006950",
				"Node : GO:0008152 is a : GO:0008150",
				"Node : GO:0009058 is a : GO:0008152",
				"Node : GO:0006412 is a : GO:0009058",
				"Node : GO:0019538 is a : GO:0008152",
				"Node : GO:0006412 is a : GO:0019538"), nodes);
	}
}
