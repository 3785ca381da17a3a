/**
 * Holds id and rel strings with left and right links to other TreeNodes.
 */
public class TreeNode {
	String id = "";
	String rel = "";
	TreeNode left = null;
	TreeNode right = null;

	TreeNode() {

	}
}
