import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a GO term file, collects biological_process is_a and relationship links into a list, then
 * inserts them into a tree.
 */
public class GOXMLReader {
	
	public static void main(String[] args)
	{
		try
		{
			//Load GO in XML format
			File filegoxml = new File("../data/go_daily-termdb.obo-xml");
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			//do not resolve external entities while parsing
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(filegoxml);
			
			//optional, but recommended
			doc.getDocumentElement().normalize();
			
			System.out.println("Root element " + doc.getDocumentElement().getNodeName());
			NodeList nList = doc.getElementsByTagName("term");
			
			//first display list of GO terms
			System.out.println("Information of all gene ontology terms");
			
			//new LinkNode
			LinkNode h = new LinkNode();
			LinkNode t = new LinkNode();
			LinkNode q = new LinkNode();
			
			// h is the head sentinel and t the tail sentinel; t points to itself, so every scan
			// stops by comparing against t, not null.
			h.next=t;
			t.next=t;
			// q always marks the last real node; new links are appended after it.
			q=h;
			
			for(int i=0;i<nList.getLength();i++)
			{
				Node nNode = nList.item(i);
				
				if(nNode.getNodeType() == Node.ELEMENT_NODE)
				{
					//store this level#1 is_a from this gene ontology
					
					Element eElement = (Element) nNode;
					NodeList rootList = eElement.getElementsByTagName("namespace");
					Element nuNode = (Element) rootList.item(0);
					
					// Takes the first namespace child's text; a term with no namespace or an empty
					// one throws, and the outer catch ends the whole run.
					if(nuNode.getChildNodes().item(0).getNodeValue().equals("biological_process"))
					{				
						NodeList idList = eElement.getElementsByTagName("id");						
						Element inNode = (Element) idList.item(0);
						String id_n = inNode.getChildNodes().item(0).getNodeValue();
							
						NodeList nueList = eElement.getElementsByTagName("is_a");							
						// Each is_a gives one link of the form (term id, parent id), so a term
						// with several parents adds several entries.
						for(int napi=0;napi<nueList.getLength();napi++)
						{
							LinkNode x = new LinkNode();
							
							Element nppElement = (Element) nueList.item(napi);
							x.id=id_n;
							
							x.isa=nppElement.getChildNodes().item(0).getNodeValue();	
							x.next=t;
							
							q.next = x;
							q = x;
						}
						
						NodeList nupList = eElement.getElementsByTagName("relationship");
						
						for(int napi=0;napi<nupList.getLength();napi++)
						{
							LinkNode x = new LinkNode();
							
							Element nppElement = (Element) nupList.item(napi);									
							// For a relationship, the parent is taken from its first "to" element.
							NodeList noIdList = nppElement.getElementsByTagName("to");
							
							Element noIdNode = (Element) noIdList.item(0);
							x.id=id_n;
							
							x.isa=noIdNode.getChildNodes().item(0).getNodeValue();
							x.next=t;
							
							q.next = x;
							q = x;
						}
					}
				}
			}
			
			//
			//added gene ontology "biological_process" (root tree)
			//
			LinkNode c = new LinkNode();
			c.id="GO:0008150";
			c.isa="biological_process";
			// The root link goes at the front, so it is the first entry offered to the tree.
			c.next = h.next;
			h.next=c;
			
			
			for(LinkNode kk = h.next;kk!=t; kk = kk.next)
			{
				System.out.println(kk.id+":"+kk.isa);
			}
			
			//Build gene ontology hierarchy in a tree format
			//by defined the is_a as file main node and children node
			
			TreeNode newone = new TreeNode();
			System.out.println("\nReading & building gene ontology tree");
			
			//==========================================
			//
			//Insert the linked list entries into the tree,
			//removing each one once it has been inserted
			//
			//==========================================
			int l=0;
			int flag=0;
			// l when the current pass began
			int placed=0;
			MyTree nen = new MyTree();
			LinkNode pr,li;
			
			pr = h;
			li = h.next;
			
			if(t==null)
			{
				System.out.println("t is null");
			}
			
			//stops when the list is empty or when a whole pass inserts nothing
			while(h.next!=t)
			{
				// When the scan reaches the tail it starts again from the head, because a child
				// can only go in after its parent is in the tree; flag counts these passes.
				if(li==t)
				{
					if(l==placed)
					{
						break;
					}
					placed=l;
					flag++;
					li = h.next;
					pr = h;
				}
				
				// insert 
				nen.insert(li);
				
				// removed the inserted node from linked list
				if(nen.inserted)
				{
					// Unlinks the inserted entry; pr stays put, so the next entry is checked
					// against the same predecessor.
					pr.next=li.next;
					if(pr==h)
					{
						h.next=li.next;
					}
					
					nen.inserted=false;
					l++;
				}
				else
				{
					// pr only moves forward when li stays in the list.
					pr=li;
				}
				
				li=li.next;
			}
			
			nen.print();
			// Exits here, so the gene mapping below never runs.
			System.exit(0);
			
			//=========================================
			//
			//Read gene reference, map to ontology
			//
			//=========================================
			System.out.println("\nReading genes reference from file");
			File generef = new File("generef.txt");
			
			FileInputStream fis = null;
			BufferedInputStream bis = null;
			DataInputStream dis = null;
			
			try
			{
				fis=new FileInputStream(generef);
				bis=new BufferedInputStream(fis);
				dis=new DataInputStream(bis);
				
				// available() being nonzero is used as the "more lines" test; a last line without
				// content still goes through split.
				while(dis.available()!=0)
				{
					String [] param = dis.readLine().split("\t");
					// Each line needs at least three tab-separated fields; a shorter line throws
					// ArrayIndexOutOfBoundsException.
					System.out.println(param[2]);
					
					nen.map(param[1], param[2]);
				}
				fis.close();
				bis.close();
				dis.close();
			}
			catch(FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			
			System.out.println("\nMapping genes to ontology");
			nen.printmap();
		}
		catch(Exception e)
		{
			System.out.println(e.toString());
		}
	}
}
