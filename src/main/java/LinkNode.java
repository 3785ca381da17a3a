/**
 * Singly linked list entry carrying string fields and a next link.
 */
public class LinkNode
{
	String id=null;
	String isa=null;
	String po=null;
	
	LinkNode next;
	
	LinkNode()
	{}
}
