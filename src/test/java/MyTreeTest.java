/*
 * Calls MyTree's insert and map directly on links built by the link helper, with no child JVM. The
 * tests read the public inserted and mapped flags to learn whether a call found its target. Each
 * flag is reset to false before a call that is expected to fail, so a false afterward comes from
 * that call.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** MyTree's insert and map rules, in-process. */
public class MyTreeTest {
	static LinkNode link(String id, String isa) {
		LinkNode n = new LinkNode();
		n.id = id;
		n.isa = isa;
		return n;
	}

	@Test
	public void insertPlacesLinksUnderTheirParent() {
		MyTree tree = new MyTree();
		// An empty isa makes this link the root.
		tree.insert(link("GO:0000001", ""));
		assertTrue(tree.inserted);
		assertEquals("GO:0000001", tree.root.id);

		tree.inserted = false;
		tree.insert(link("GO:0000002", "GO:0000001"));
		assertTrue(tree.inserted);
		assertEquals("GO:0000002", tree.root.left.id);
		assertEquals(1, tree.root.left.level);

		tree.inserted = false;
		// GO:0000009 is in no node, so nothing is placed and neither child of GO:0000002 is set.
		tree.insert(link("GO:0000003", "GO:0000009"));
		assertFalse(tree.inserted);
		assertEquals(null, tree.root.left.left);
		assertEquals(null, tree.root.left.right);
	}

	@Test
	public void mapAppendsGenesToTheTermsNode() {
		MyTree tree = new MyTree();
		tree.insert(link("GO:0000001", ""));
		tree.insert(link("GO:0000002", "GO:0000001"));

		tree.map("YAL001C", "GO:0000002");
		assertTrue(tree.mapped);
		tree.map("YAL002C", "GO:0000002");
		assertEquals("YAL001C,YAL002C,", tree.root.left.mapg);

		tree.mapped = false;
		// An unknown term leaves every node's genes unchanged.
		tree.map("YAL003C", "GO:0000009");
		assertFalse(tree.mapped);
		assertEquals("", tree.root.mapg);
		assertEquals("YAL001C,YAL002C,", tree.root.left.mapg);
	}

	@Test
	public void mapReachesEachCopyOfATermWithSeveralParents() {
		// GO:0000003 is under GO:0000001 and under GO:0000004, its own later sibling
		MyTree tree = new MyTree();
		tree.insert(link("GO:0000001", ""));
		tree.insert(link("GO:0000004", "GO:0000001"));
		tree.insert(link("GO:0000003", "GO:0000001"));
		tree.insert(link("GO:0000003", "GO:0000004"));

		// Here root.left is GO:0000003, its right is GO:0000004, and that node's left is the
		// second copy of GO:0000003. A single map call must fill both copies.
		tree.map("YAL001C", "GO:0000003");
		assertEquals("YAL001C,", tree.root.left.mapg);
		assertEquals("GO:0000004", tree.root.left.right.id);
		assertEquals("YAL001C,", tree.root.left.right.left.mapg);
	}
}
