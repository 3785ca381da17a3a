/*
 * Builds a gene ontology term tree from one of several source formats, maps genes from an
 * annotation file onto it, and prints the mapping with summary counts. Each reader appends
 * child-to-parent id pairs to a singly linked list held between two sentinels, t_2 before the
 * first link and t_1 after the last, while t tracks the last real link. The links are then offered
 * to MyTree.insert in repeated passes, and each accepted link is unlinked, until the list is empty
 * or a pass accepts none. Every tab-separated gene line is then passed to MyTree.map, and the tree
 * is printed in the order chosen by print_mode.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BTreeCluster {
	public static void main(String[] args) {
		// gCount ends as the number of gene lines read and gmapped as the number that MyTree.map
		// accepted.
		int gCount=0,gmapped=0,termMapped=0;
		try {
			System.out.println("Start processing on : "+ DateUtils.now("yyyy-MM-dd HH:mm:ss"));
			File node_fXmlFile = new File("../data/go_daily-termdb.obo-xml");
			
			// t_1 points to itself, so stepping past the end stays on t_1 and every walk can stop
			// on q != t_1; each append sets the new link's next to t_1, then does t.next = s and t
			// = s.
			LinkNode t_1 = new LinkNode();
			LinkNode t_2 = new LinkNode();
			LinkNode t = new LinkNode();
			t_2.next = t_1;
			t_1.next = t_1;
			t=t_2;
			
			// read_from selects the reader: "rdf-xml", "owl", "obo-flat", "mysql" or "flat", and
			// any other value falls to the OBO XML reader; print_mode selects "pre", "level" or
			// "post" output, and any other value prints no map.
			String read_from="flat";
			String print_mode = "level";
			if(read_from.compareTo("rdf-xml")==0){
				System.out.println("Reading from RDF-XML file.....");
				File fb = new File("../data/go_daily-termdb.rdf-xml");
				FileInputStream fis = null;
				BufferedInputStream bis = null;
				DataInputStream dataIs = null;
				try {

					fis = new FileInputStream(fb);
					bis = new BufferedInputStream(fis);
					dataIs = new DataInputStream(bis);

					String val = "";
					String val_id = "";
					String depth[];
					int depth_counter = 0;
					int rel = 0;
					depth = new String[10];
					String depth_id[];
					depth_id = new String[10];
					boolean close_tag = false;
					boolean termfound = false;
					// Lines before the first <go:term are skipped; after that termfound stays
					// true, so each later is_a or part_of line is credited to the most recent term
					// id held in val_id.
					while (dataIs.available() != 0) {
						boolean gotit = false;
						val = dataIs.readLine();
						if ((val.trim()).compareTo("") == 0) {
							continue;
						}
						if (termfound == false) {
							if (!(val.trim()).startsWith("<go:term")) {
								continue;

							}
						}
						val = val.trim();

						if (val.startsWith("<go:term")) {
							// pos + 3 skips "go#", and the next ten characters are the id from its
							// "GO" on, such as "GO:0008150".
							int pos = val.indexOf("go#GO");
							if (pos != -1) {
								val = val.substring(pos + 3, pos + 13);
								val_id = val;
								termfound = true;
							}
							continue;
						}

						if (val.startsWith("<go:is_a")) {
							int pos = val.indexOf("go#GO");
							if (pos != -1) {
								val = val.substring(pos + 3, pos + 13);

								LinkNode p = t;
								LinkNode s = new LinkNode();
								s.id = val_id;
								s.isa = val;
								s.next = t_1;
								p.next = s;
								p = s;
								t = p;
							} else {
								// A link to the top "all" node carries no GO id, so its parent is
								// stored as the literal "all".
								pos = val.indexOf("go#all");
								if (pos != -1) {
									String r = "all";
									LinkNode p = t;
									LinkNode s = new LinkNode();
									s.id = val_id;
									s.isa = r;
									s.next = t_1;
									p.next = s;
									p = s;
									t = p;
								}
							}
							continue;
						}

						// part_of links are stored exactly like is_a links, so the tree does not
						// tell the two relations apart.
						if (val.startsWith("<go:part_of")) {
							int pos = val.indexOf("go#GO");
							if (pos != -1) {
								val = val.substring(pos + 3, pos + 13);
								LinkNode p = t;
								LinkNode s = new LinkNode();
								s.id = val_id;
								s.isa = val;
								s.next = t_1;
								p.next = s;
								p = s;
								t = p;
							} else {
								pos = val.indexOf("go#all");
								if (pos != -1) {
									String r = "all";
									LinkNode p = t;
									LinkNode s = new LinkNode();
									s.id = val_id;
									s.isa = r;
									s.next = t_1;
									p.next = s;
									p = s;
									t = p;
								}
							}
							continue;
						}
	

					}// e file
					// add the root_node
					LinkNode p = new LinkNode();
					p.id = "all";
					p.isa = "general_term";
					p.next = t_2.next;
					t_2.next = p;

					// dispose all the resources after using them.
					fis.close();
					bis.close();
					dataIs.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}else if(read_from.compareTo("owl")==0){
				System.out.println("Reading from OWL file.....");
				File fb = new File(
						"../data/go_daily-termdb.owl");
				FileInputStream fis = null;
				BufferedInputStream bis = null;
				DataInputStream dataIs = null;
				try {

					fis = new FileInputStream(fb);
					bis = new BufferedInputStream(fis);
					dataIs = new DataInputStream(bis);

					String val = "";
					String val_id = "";
					String depth[];
					int depth_counter = 0;
					int rel = 0;
					depth = new String[10];
					String depth_id[];
					depth_id = new String[10];
					boolean close_tag = false;
					boolean termfound = false;
					boolean partofcheck = false;
					while (dataIs.available() != 0) {
						boolean gotit = false;
						val = dataIs.readLine();
						if ((val.trim()).compareTo("") == 0) {
							continue;
						}
						if (termfound == false) {
							if (!(val.trim()).startsWith("<owl:Class")) {
								continue;

							}
						}
						val = val.trim();

						if (val.startsWith("<owl:Class")) {
							// Class ids appear as GO#GO_ followed by digits; pos + 3 skips "GO#"
							// and the underscore becomes a colon, so "GO#GO_0008150" gives
							// "GO:0008150".
							int pos = val.indexOf("GO#GO_");
							if (pos != -1) {
								val = val.substring(pos + 3, pos + 13)
										.replace('_', ':');
								val_id = val;
								// The three root terms get "all" as parent and clear termfound, so
								// the lines of their class body are skipped until the next
								// <owl:Class line.
								if ((val_id.compareTo("GO:0008150") == 0)
										|| (val_id.compareTo("GO:0005575") == 0)
										|| (val_id.compareTo("GO:0003674") == 0)) {
									LinkNode p = t;
									LinkNode s = new LinkNode();
									s.id = val_id;
									s.isa = "all";
									s.next = t_1;
									p.next = s;
									p = s;
									t = p;

									termfound = false;
								} else {
									termfound = true;
								}

							}
							continue;
						}

						if (val.startsWith("<rdfs:subClassOf")) {
							int pos = val.indexOf("GO#GO_");
							if (pos != -1) {
								val = val.substring(pos + 3, pos + 13)
										.replace('_', ':');
								LinkNode p = t;
								LinkNode s = new LinkNode();
								s.id = val_id;
								s.isa = val;
								s.next = t_1;
								p.next = s;
								p = s;
								t = p;
							} else {
								// A subClassOf line without a GO id clears termfound, so the
								// following lines are skipped until the next <owl:Class line.
								termfound = false;
							}
							continue;
						}

						// partofcheck records that the last property seen was part_of, so only the
						// next someValuesFrom line turns into a link; it is cleared after that
						// line whether or not an id was found.
						if (val.startsWith("<owl:ObjectProperty")) {
							if (val.indexOf("obo#part_of") != -1) {
								partofcheck = true;
							}
							continue;
						}

						if (val.startsWith("<owl:someValuesFrom")) {
							if (partofcheck) {
								int pos = val.indexOf("GO#GO_");
								if (pos != -1) {
									val = val.substring(pos + 3, pos + 13)
											.replace('_', ':');
									LinkNode p = t;
									LinkNode s = new LinkNode();
									s.id = val_id;
									s.isa = val;
									s.next = t_1;
									p.next = s;
									p = s;
									t = p;

								}

								partofcheck = false;
							}
						}

					}// e file
					// add the root_node
					LinkNode p = new LinkNode();
					p.id = "all";
					p.isa = "general_term";
					p.next = t_2.next;
					t_2.next = p;

					// dispose all the resources after using them.
					fis.close();
					bis.close();
					dataIs.close();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if(read_from.compareTo("obo-flat") ==0 ){
				System.out.println("Reading from OBO flat file.....");
				File fb = new File("../data/gene_ontology_edit.obo");
				FileInputStream fis = null;
				BufferedInputStream bis = null;
				DataInputStream dataIs = null;
				try {

					fis = new FileInputStream(fb);
					bis = new BufferedInputStream(fis);
					dataIs = new DataInputStream(bis);

					String val = "";
					String val_id = "";
					String depth[];
					int depth_counter = 0;
					int rel = 0;
					depth = new String[10];
					String depth_id[];
					depth_id = new String[10];
					boolean close_tag = false;
					boolean termfound = false;
					while (dataIs.available() != 0) {
						boolean gotit = false;
						val = dataIs.readLine();
						// Clearing termfound here means lines of any stanza other than [Term]
						// never reach the id and is_a checks.
						if ((val.trim()).compareTo("") == 0) { //blank line
							termfound = false;
							continue;
						}
						if ((termfound == false)
								&& (!(val.trim().startsWith("[Term]")))) {
							continue;

						}
						
						if ((val.trim().startsWith("[Term]"))) {
							termfound = true;
							continue;
						}
						
						if (val.startsWith("id:")) {
							// The fixed offsets assume single spaces: "id: " is four characters,
							// so substring(4, 14) is the ten-character id such as "GO:0008150".
							val = val.substring(4, 14);
							val_id = val;
							// The three root terms get "all" as parent, and clearing termfound
							// skips the rest of their stanza.
							if ((val_id.compareTo("GO:0008150") == 0)
									|| (val_id.compareTo("GO:0003674") == 0)
									|| (val_id.compareTo("GO:0005575") == 0)) {
								LinkNode p = t;
								LinkNode s = new LinkNode();
								s.id = val_id;
								s.isa = "all";
								s.next = t_1;
								p.next = s;
								p = s;
								t = p;

								termfound = false;
							} 
							continue;
						}

						if (val.startsWith("is_a:")) {
							// "is_a: " is six characters, so 6 to 16 is the parent id and any
							// trailing "! name" text is cut off.
							val = val.substring(6, 16);
							
							LinkNode p = t;
							LinkNode s = new LinkNode();
							s.id = val_id;
							s.isa = val;
							s.next = t_1;
							p.next = s;
							p = s;
							t = p;
							
							continue;
						}
						
						if (val.startsWith("relationship: part_of")) {
							// "relationship: part_of " is 22 characters, so 22 to 32 is the target
							// id; other relationship types do not match this prefix and are
							// ignored.
							val = val.substring(22, 32);
							
							LinkNode p = t;
							LinkNode s = new LinkNode();
							s.id = val_id;
							s.isa = val;
							s.next = t_1;
							p.next = s;
							p = s;
							t = p;
							
							continue;
						}
					
						

					}// e file
					// add the root_node
					LinkNode p = new LinkNode();
					p.id = "all";
					p.isa = "general_term";
					p.next = t_2.next;
					t_2.next = p;

					// dispose all the resources after using them.
					fis.close();
					bis.close();
					dataIs.close();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if(read_from.compareTo("mysql") == 0){
				System.out.println("Reading from MySQL database.....");
				Connection con = null;
				ResultSet RS = null;
				String query = "";
				try
				{
					// Creating the driver class registers it with DriverManager before
					// getConnection looks for a driver for the jdbc:mysql URL.
					Class.forName("com.mysql.jdbc.Driver").newInstance( );

					// the account (user, password) is read from mysql.properties in the start folder
					Properties account = new Properties();
					FileInputStream fis = new FileInputStream("mysql.properties");
					account.load(fis);
					fis.close();
					// The whole Properties object goes to getConnection, so its keys reach the
					// driver as connection properties.
					con = DriverManager.getConnection ("jdbc:mysql://localhost/go", account);
					
					 Statement stmt = con.createStatement(); 
					 // Each term2term row is joined to its child term b, parent term a and
					 // relationship type c, and obsolete children are dropped; ordering by child
					 // accession only fixes the list order, because rejected links are retried in
					 // later passes.
					 query = "SELECT b.acc AS node,b.name AS node_name,b.is_obsolete AS obsolete, " +
					 		"c.name AS relationship, a.acc AS parent,a.name AS parent_name " +
					 		"FROM term2term " +
					 		"LEFT JOIN (term a CROSS JOIN term b CROSS JOIN term c) ON (term1_id=a.id AND " +
					 		"term2_id=b.id AND relationship_type_id=c.id) " +
					 		"WHERE b.is_obsolete=0 " +
					 		"ORDER BY b.acc";
	
					 if(stmt.execute(query)){
					    RS  = stmt.getResultSet();
					    
					    
					    while (RS.next ( ))
	                    {
	                    	// Each row becomes one link from the node accession to the parent
	                    	// accession, with no duplicate check.
	                    	LinkNode p = new LinkNode();
	                    	
							p.id = RS.getString("node");
							p.isa = RS.getString("parent");
							p.next=t_1;
							t.next = p;
							t = p;
	                    }
					    
					    // The "all" root is added only when execute reports a result set.
					    LinkNode p = new LinkNode();
						p.id = "all";
						p.isa = "general_term";
						p.next = t_2.next;
						t_2.next = p;
	                    
				    }
					 
					 if (RS != null) {
						 RS.close();
				         RS = null;
				     }

					 if (stmt != null) {
						 stmt.close();
						 stmt = null;
				     }
					 con.close();
					 
				} catch (SQLException ex) {
				     System.out.println("SQLException: " +
				                        ex.getMessage());
				     System.out.println("SQLState: " +
				                        ex.getSQLState());
				     System.out.println("VendorError: " +
				                        ex.getErrorCode());
				} catch (Exception ex) {
				     System.out.println(ex.toString());
				}
			}
			else if(read_from.compareTo("flat") == 0){
				
				String[] ontology = new String[2];
				ontology[0] = "function.ontology";
				ontology[1] = "component.ontology";
				
				System.out.println("Reading from GO flat file.....");
				File fb = new File("../data/GO.ontology");
				FileInputStream fis = null;
				BufferedInputStream bis = null;
				DataInputStream dataIs = null;
				try {

					fis = new FileInputStream(fb);
					bis = new BufferedInputStream(fis);
					dataIs = new DataInputStream(bis);

					String val = "";
					String val_id = "";
					String depth[];
					int depth_counter = 0;
					int rel = 0;
					depth = new String[10];
					String depth_id[];
					depth_id = new String[10];
					boolean close_tag = false;
					boolean termfound = false;
					while (dataIs.available() != 0) {
						String nextval="";
						int qpos=0;
						val_id = "";
						boolean gotit = false;
						val = dataIs.readLine();
						if (val.startsWith("!")) { // comment line
							continue;
						}
						if ((val.trim()).compareTo("") == 0) { // blank line
							continue;
						}
						
						nextval = val;
						
						// indentation depth gives the term's level
						int counter=0;
						// counter ends as the number of leading spaces and nextval as the line
						// without them; a line indented by two spaces gives counter 2.
						while(nextval.startsWith(" ")){
							counter++;
							nextval = val.substring(counter);
						}
						
						System.out.println(nextval);
						// depth holds, for each indentation level, the id of the latest line at
						// that level; a line deeper than the array regrows it to counter + 1 slots
						// with the old entries kept, so depth[counter] below stays in range.
						if(counter >= depth.length){	
							String[] temp = new String[depth.length];
							System.arraycopy(depth, 0, temp, 0, depth.length);
							depth = new String[counter+1];
							System.arraycopy(temp, 0, depth, 0, temp.length);
						}

						// The first id follows a leading %, < or $ and is the ten characters from
						// the first "GO:", such as "GO:0000001"; a line starting with any other
						// character keeps val_id as the empty string set at the top of the loop.
						if(nextval.charAt(0)=='%'){
							qpos = nextval.indexOf("GO:");
							val_id = nextval.substring(qpos, qpos+10);
						}
						else if(nextval.charAt(0)=='<'){
							qpos = nextval.indexOf("GO:");
							val_id = nextval.substring(qpos, qpos+10);
						}	
						else if(nextval.charAt(0)=='$'){
							qpos = nextval.indexOf("GO:");
							val_id = nextval.substring(qpos, qpos+10);
						}
						
						// The parent is the id stored one level up: a line with counter 2 gets
						// depth[1], written by the nearest earlier line indented by one space.
						depth[counter]=val_id;
						if(counter>0){
							val = depth[counter-1];
						}
						else{
							// A top-level line gets the empty string as parent; this reader adds
							// no "all" root link, unlike the others.
							val = "";
						}
						
						LinkNode p =new LinkNode();
						p.id=val_id;
						p.isa=val;
						
						// Scans the whole list for a link with the same id and parent, so a term
						// repeated under the same parent is stored once; since this runs for every
						// line, reading time grows with the square of the link count.
						boolean sama=false;
						LinkNode q=t_2.next;
						while(q!=t_1){
							if( (p.id.compareTo(q.id)==0) && (p.isa.compareTo(q.isa)==0) ){
								sama=true;
								System.out.println("Node existed");
								break;
							}
							q=q.next;
						}
						
						// Extra parents on the rest of the line are read only when the main link
						// was new, so a repeated line adds nothing.
						if(sama==false){
							p.next=t_1;
							t.next = p;
							t = p;
							System.out.print("Node inserted");
						
							System.out.println("val_id : "+val_id + " val : "+val);
							
							// Each pass cuts off the ten-character id just read at qpos and looks
							// for the next id after a % or < marker, either at the start of the
							// remainder or further in; each id found becomes another link from the
							// same val_id, without the duplicate check. The loop stops when the
							// rest is ten characters or shorter, empty, or has no % or <.
							while(nextval.length()>10){
								
								nextval = nextval.substring(qpos+10).trim();
								
								if(nextval.length() == 0){
									break;
								}
								if(nextval.charAt(0)=='%'){
									System.out.println("%");
									qpos = nextval.indexOf("GO:");
									val = nextval.substring(qpos, qpos+10);
								}
								else if(nextval.charAt(0)=='<'){
									System.out.println("<");
									qpos = nextval.indexOf("GO:");
									val =  nextval.substring(qpos, qpos+10);
								}
								else{
									if(nextval.indexOf('%')>=0){
										System.out.println("%");
										nextval = nextval.substring(nextval.indexOf('%'));
										qpos = nextval.indexOf("GO:");
										val =  nextval.substring(qpos, qpos+10);
									}
									else if(nextval.indexOf('<') >=0){
										System.out.println("<");
										nextval = nextval.substring(nextval.indexOf('<'));
										qpos = nextval.indexOf("GO:");
										val =  nextval.substring(qpos, qpos+10);
									}
									else{
										break;
									}
								}
								System.out.println("val_id : "+val_id + " val : "+val);
								
								p =new LinkNode();
								p.id=val_id ;
								p.isa=val;
								p.next=t_1;
								t.next = p;
								t = p;
								
							}//end-while
						}
						
					}//e file
	
					
					// dispose all the resources after using them.
					fis.close();
					bis.close();
					dataIs.close();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else{//OBO XML
				System.out.println("Reading from OBO XML file.....");
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory
				.newInstance();
				// These three features stop the parser from resolving external general and
				// parameter entities and from loading an external DTD named in the file.
				dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(node_fXmlFile);
				// normalize merges adjacent text nodes, so getChildNodes().item(0) below returns
				// each element's whole text.
				doc.getDocumentElement().normalize();

				System.out.println("Root element " + doc.getDocumentElement().getNodeName());
			
				NodeList nList = doc.getElementsByTagName("term");
				Node nNode = null;
				Element term = null;
		
				System.out.println("Information of all gene ontology terms");
			
				for (int temp = 0; temp < nList.getLength(); temp++) {

					nNode = nList.item(temp);

					if (nNode.getNodeType() == Node.ELEMENT_NODE) {

						term = (Element) nNode;
						
						//ontology
						Element ontology = (Element) term.getElementsByTagName("namespace")
								.item(0);		
						String ns =  ontology.getChildNodes().item(0)
								.getNodeValue();
						
						String gov_id = term.getElementsByTagName("id").item(0).getChildNodes().item(0).getNodeValue();
						
						// Root terms get "all" as parent, and none of their own is_a or
						// relationship elements are read.
						if( (gov_id.compareTo("GO:0008150") ==0) || (gov_id.compareTo("GO:0003674") ==0) || (gov_id.compareTo("GO:0005575") ==0) ) { //root ontology terms
							
							LinkNode p = t;
							LinkNode s = new LinkNode();
							s.id=gov_id;
							s.isa="all";
							s.next=t_1;
							p.next = s;
							p = s;
							t=p;
						}
						else{

							// getElementsByTagName searches all descendants, so every is_a element
							// under the term, at any depth, becomes a link.
							NodeList nList2 = term.getElementsByTagName("is_a");
						
							// go to another level
							for (int temp2 = 0; temp2 < nList2.getLength(); temp2++) {
								
								LinkNode p = t;
								LinkNode s = new LinkNode();
								s.id=gov_id;
								s.isa=nList2.item(temp2).getChildNodes().item(0).getNodeValue();
								s.next=t_1;
								p.next = s;
								p = s;
								t=p;
								
							}

							// Every relationship, whatever its type, adds the text of its first
							// <to> child as a parent, stored just like an is_a link.
							NodeList nList3 = term.getElementsByTagName("relationship");
						
							// go to another level
							for (int temp3 = 0; temp3 < nList3.getLength(); temp3++) {
								LinkNode p = t;
								LinkNode s = new LinkNode();
								s.id=gov_id;
								s.isa=((Element)nList3.item(temp3)).getElementsByTagName("to").item(0).getChildNodes().item(0).getNodeValue();
								s.next=t_1;
								p.next = s;
								p = s;
								t=p;
								
							}
						}
						
					}// end if
				}// end for
				
				// add the root_node
				LinkNode p = new LinkNode();
				p.id="all";
				p.isa="general_term";
				p.next = t_2.next;
				t_2.next=p;
				
			}
		
			// Prints every collected link as child:parent before the tree build unlinks any of
			// them.
			LinkNode tID = t_2.next;

			while(tID!=t_1){
				System.out.println(tID.id + ":" + tID.isa);
				tID=tID.next;
			}
			
			TreeNode root = new TreeNode();
			System.out.println("\nReading & building gene ontology tree");
			System.out.println("Start processing on : "+ DateUtils.now("yyyy-MM-dd HH:mm:ss"));
			
			int count = 0;
			int run_term=0;
			// count when the current pass began
			int pass_start=0;
			MyTree t_tree = new MyTree();
			tID = t_2.next;
			LinkNode prev = t_2;
			if(t_1 == null){
				System.out.println("t is null");
			}
			
			// keep cycling through the pending links until every one has been inserted, or until a
			// whole pass inserts none: the links left then have no parent in the tree.
			while(t_2.next!=t_1){
				// Reaching t_1 ends a pass; comparing count with pass_start tells whether that
				// pass inserted anything, and prev goes back to t_2 because the scan restarts at
				// the head.
				if(tID==t_1){
					if(count==pass_start){
						break;
					}
					pass_start=count;
					tID=t_2.next;
					prev=t_2;
					run_term++;
				}
				// MyTree reports success through its inserted field, not a return value, so the
				// flag is read right after insert and reset before the next call; a stale true
				// would unlink a link that was never placed.
				t_tree.insert(tID);
				if(t_tree.inserted == true){
					if(prev==t_2){
						t_2.next=tID.next;
					}
					t_tree.inserted=false;
					count++;
				}
				else{
					prev=tID;
				}
				// For an inserted link prev is still the last kept link, so this unlinks tID; for
				// a rejected one prev was just set to tID, so this leaves tID.next as it was.
				// Example: with links A, B, C and only B inserted, A.next becomes C.
				prev.next=tID.next;				
				tID=tID.next;
			}
			// gt keeps the number of links the tree accepted and is printed later as the total GO
			// term count.
			int gt=count;
			System.out.println("Finish processing : " + count);
			System.out.println("Finish generating tree on : "+ DateUtils.now("yyyy-MM-dd HH:mm:ss"));
			
			//mapping gene to GO
			int countgene = 0;
		
			System.out.println("Start mapping gene to GO on : "+DateUtils.now("yyyy-MM-dd HH:mm:ss"));
			
			System.out.println("\nReading genes reference from file");
			File fb = new File("../data/yeast.sgd");
			FileInputStream fis = null;
			BufferedInputStream bis = null;
			DataInputStream dataIs = null;
			try {

				fis = new FileInputStream(fb);
				bis = new BufferedInputStream(fis);
				dataIs = new DataInputStream(bis);

				String val = "";
				
				while (dataIs.available() != 0) {
					boolean gotit = false;
					val = dataIs.readLine();
					
					// Lines are tab-separated; column 4 holds the GO id and column 10 a list of
					// names split by '|' or '-'. A line with fewer than 11 columns, such as a '!'
					// header line, names no gene and is skipped.
					String[] splittedval = val.split("\t");
					if(splittedval.length < 11){
						continue;
					}
					
					System.out.println( splittedval[1] + " : " + splittedval[4] );
					
	
					//keep only the first entry of column 10
					splittedval[10] = splittedval[10].replace("|","-");
					String []splittedval2 = splittedval[10].split("-");
					
					// map receives that first name and the GO id from column 4 and reports through
					// its mapped flag, which is cleared after counting so each line is judged on
					// its own call.
					t_tree.map(splittedval2[0], splittedval[4]);
					if(t_tree.mapped==true){
						gmapped++;
						t_tree.mapped=false;
					}
					// countgene counts every line with at least 11 columns, mapped or not.
					countgene++;
				}//End while

				gCount=countgene;
				
				// dispose all the resources after using them.
				fis.close();
				bis.close();
				dataIs.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("Gene counts : "+countgene);
						
			//mapping Gen with Ontology
			System.out.println("\nMapping genes to ontology");
			if(print_mode.compareTo("pre")==0){
				t_tree.printmap();
			}
			else if(print_mode.compareTo("level")==0){
				t_tree.printmaplevel();
			}
			else if(print_mode.compareTo("post")==0){
				t_tree.printmappost();
			}
			
			 
		
			System.out.println("Finish mapping gene to GO on : "+ DateUtils.now("yyyy-MM-dd HH:mm:ss"));
			System.out.println("Total GO Term : " + gt );
			System.out.println("Total Gene : "+ gCount);
			System.out.println("Total GO Term Mapped with Gene : " + gmapped);	

			t_tree.findmapgene();
			
		}// end try   
		catch (Exception e) {
			System.out.println(e.toString());
		}
	}
}
