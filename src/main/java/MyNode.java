/**
 * Binary tree node; level, mapg and clustered start as zero or empty.
 */
class MyNode {
		String id,isa;
		MyNode right, left;
		int level;
		String mapg;
		int clustered;
		
		MyNode(String idx, String isap){
			id=idx;
			isa=isap;
			right=null;
			left=null;
			level=0;
			mapg="";
			clustered=0;
		}
	}
