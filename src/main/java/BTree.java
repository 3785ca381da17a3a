/*
 * Builds a gene ontology hierarchy and maps genes onto it in one static run. main first reads
 * child-parent links from one source chosen by the readGO string (RDF-XML, OWL, OBO flat, MySQL,
 * indented flat file or OBO-XML) into a singly linked list of LinkNode pairs, each holding a term
 * id and one parent id. It then passes over that list again and again, handing each link to
 * MyTree.insert and unlinking each one the tree accepts, until the list is empty or a whole pass
 * places none. Last, it reads tab-separated gene rows, passes each to MyTree.map, prints the
 * mapped tree in the order print_mode picks and calls the tree's summary steps in a fixed order,
 * since calMsrs takes the count that findunion returns.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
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

/**
 * Has no instance state; all work runs inside the static main, and any exception not caught by a
 * branch reaches the single catch at the end of main.
 */
public class BTree {

    /**
     * Pairs a display name with a resource URL looked up relative to this class; toString gives
     * just the name.
     */
    private class BookInfo {
        public String bookName;
        public URL bookURL;

        public BookInfo(String bookName, String filename) {
            this.bookName = bookName;
            // getResource resolves filename through this class's loader and package and returns
            // null rather than throwing when nothing is found, so the constructor only prints a
            // warning and leaves bookURL null.
            this.bookURL = getClass().getResource(filename);
            if (bookURL == null) {
                System.err.println("Couldn't find file: " + filename);
            }
        }

        public String toString() {
            return bookName;
        }

    }

    /**
     * args is never read, so BTreeRunnable can call this with null; every input path is fixed and
     * relative to the working directory.
     */
    public static void main(String[] args) {
        // The three stream variables are shared by every reader below and set back to null before
        // each new file is opened.
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        DataInputStream dis = null;
        // sum_mapped_term counts gene rows for which T.mapped came back true; sum_gene is copied
        // from gene_count only after the gene file is read to its end, so it stays 0 if that read
        // fails.
        int sum_mapped_term = 0;
        int sum_go = 0;
        int sum_gene = 0;

        try {
            // Pattern handed to DateUtils.now for each printed progress time.
            String TIME_STAMP = "yyyy-MM-dd HH:mm:ss";
            System.out.println("Start processing on : " + DateUtils.now(TIME_STAMP));

            // Path of the OBO-XML input; only the last else branch reads it.
            File xmls = new File("../data/go_daily-termdb.obo-xml");

            // h is the list head, l the end marker and last the current tail
            LinkNode h, l, last, link;

            h = new LinkNode();
            l = new LinkNode();
            link = new LinkNode();
            // l.next points back to l, so stepping past the end stays on the marker; the list is
            // empty exactly when h.next == l, and last starts at h so the first append lands right
            // after the head.
            h.next = l;
            l.next = l;
            last = h;

        //  Please select one of the following methods to load GO ontology
        //  1. rdf-xml           (for RDF XML file of GO)
        //  2. owl               (for OWL file of GO)
        //  3. mysql             (for MySQL database of GO)
        //  4. flat              (for tree structure flat file of GO)
        //  5. obo-flat          (for GO flat file)
        //  6. xmls              (for GO XML file)

            String readGO = "flat";
            // pre, level or post picks which print method of T runs after mapping; any other value
            // prints no map.
            String print_mode = "level";

            // Each branch test is exact, case-sensitive string equality through compareTo == 0; a
            // readGO value matching none falls through to the OBO-XML branch.
            if (readGO.compareTo("rdf-xml") == 0) {
                System.out.println("Reading from RDF-XML file.....");

                File rdf_xml = new File("../data/go_daily-termdb.rdf-xml");

                fis = null;
                bis = null;
                dis = null;

                String o;
                String parent_id;
                String term_id = "";
                int x;
                boolean flag_read_term = false;

                try {
                    fis = new FileInputStream(rdf_xml);

                    bis = new BufferedInputStream(fis);
                    dis = new DataInputStream(bis);

                    String go_id[] = new String[10];
                    String go_isa[] = new String[10];

                    // Lines are read while available() reports bytes left; lines before the first
                    // <go:term line are skipped, and once a term is seen every later non-blank
                    // line is examined, since the flag is never cleared here.
                    while (dis.available() != 0) {
                        o = dis.readLine();
                        if (o.trim().compareTo("") != 0) {
                            if (flag_read_term == false) {
                                if (o.trim().startsWith("<go:term") == false) continue;
                            }
                            o = o.trim();
                            if (o.startsWith("<go:term") == true) {
                                x = o.indexOf("go#GO");
                                if (x != -1) {
                                    // x points at go#GO, so x + 3 starts at GO and the next 10
                                    // characters are the id, e.g. go#GO:0000001 gives GO:0000001;
                                    // that id stays current for the is_a and part_of lines that
                                    // follow.
                                    term_id = o.substring(x + 3, x + 13);
                                    flag_read_term = true;
                                }

                            } else if (o.startsWith("<go:is_a") == true) {
                                // An is_a line adds one link from the current term to its parent;
                                // a reference to go#all instead of a GO id becomes the parent
                                // "all".
                                x = o.indexOf("go#GO");
                                if (x != -1) {
                                    parent_id = o.substring(x + 3, x + 13);

                                    link = new LinkNode();
                                    link.id = term_id;
                                    link.isa = parent_id;
                                    link.next = l;
                                    last.next = link;
                                    last = link;

                                } else {
                                    x = o.indexOf("go#all");
                                    if (x != -1) {
                                        parent_id = "all";

                                        link = new LinkNode();
                                        link.id = term_id;
                                        link.isa = parent_id;
                                        link.next = l;
                                        last.next = link;
                                        last = link;
                                    }
                                }

                            } else if (o.startsWith("<go:part_of") == true) {
                                // part_of lines are stored in the same isa field as is_a, so the
                                // tree sees no difference between the two kinds.
                                x = o.indexOf("go#GO");
                                if (x != -1) {
                                    parent_id = o.substring(x + 3, x + 13);

                                    link = new LinkNode();
                                    link.id = term_id;
                                    link.isa = parent_id;
                                    link.next = l;
                                    last.next = link;
                                    last = link;
                                } else {
                                    x = o.indexOf("go#all");
                                    if (x != -1) {
                                        parent_id = "all";

                                        link = new LinkNode();
                                        link.id = term_id;
                                        link.isa = parent_id;
                                        link.next = l;
                                        last.next = link;
                                        last = link;
                                    }
                                }
                            }
                        }
                    }

                    // After the file, a root link "all" to "general_term" is put right after the
                    // head rather than at the tail, so the tree pass meets it before any other
                    // link.
                    link = new LinkNode();
                    link.id = "all";
                    link.isa = "general_term";
                    link.next = h.next;
                    h.next = link;

                    fis.close();
                    bis.close();
                    dis.close();

                } catch (java.io.FileNotFoundException e) {
                    // A missing file or read error is printed and the run goes on with whatever
                    // links were read before it, possibly none.
                    e.printStackTrace();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            } else if (readGO.compareTo("owl") == 0) {
                System.out.println("Reading from OWL file.....");

                File owl = new File("../data/go_daily-termdb.owl");

                fis = null;
                bis = null;
                dis = null;

                String o;
                String parent_id;
                String term_id = "";
                int x;
                boolean flag_read_term = false;
                boolean flag_part_of = false;

                try {
                    fis = new FileInputStream(owl);

                    bis = new BufferedInputStream(fis);
                    dis = new DataInputStream(bis);

                    String go_id[] = new String[10];
                    String go_isa[] = new String[10];

                    while (dis.available() != 0) {
                        o = dis.readLine();
                        if (o.trim().compareTo("") != 0) {
                            if (flag_read_term == false) {
                                if (o.trim().startsWith("<owl:Class") == false) continue;
                            }
                            o = o.trim();
                            if (o.startsWith("<owl:Class") == true) {
                                // x + 3 skips "GO#", leaving GO_ and seven digits, e.g.
                                // GO#GO_0008150 gives GO_0008150, then GO:0008150 once '_' becomes
                                // ':'.
                                x = o.indexOf("GO#GO_");
                                if (x != -1) {
                                    term_id = o.substring(x + 3, x + 13).replace('_', ':');
                                    // Each of the three listed ids gets parent "all" directly and
                                    // clears flag_read_term, so the lines of its class block are
                                    // skipped until the next <owl:Class line.
                                    if ((term_id.compareTo("GO:0008150") == 0) || (term_id.compareTo("GO:0005575") == 0) || (term_id.compareTo("GO:0003674") == 0))
                                    {
                                        parent_id = "all";

                                        link = new LinkNode();
                                        link.id = term_id;
                                        link.isa = parent_id;
                                        link.next = l;
                                        last.next = link;
                                        last = link;
                                        flag_read_term = false;
                                    } else {
                                        flag_read_term = true;
                                    }
                                }

                            } else if (o.startsWith("<rdfs:subClassOf") == true) {
                                // A subClassOf naming a GO class adds a parent link; one without a
                                // GO reference clears flag_read_term, so from there lines are
                                // skipped until the next <owl:Class line.
                                x = o.indexOf("GO#GO_");
                                if (x != -1) {
                                    parent_id = o.substring(x + 3, x + 13).replace('_', ':');

                                    link = new LinkNode();
                                    link.id = term_id;
                                    link.isa = parent_id;
                                    link.next = l;
                                    last.next = link;
                                    last = link;
                                } else {
                                    flag_read_term = false;
                                }

                            } else if (o.startsWith("<owl:ObjectProperty") == true) {
                                // flag_part_of records that an ObjectProperty line named
                                // obo#part_of; only the next someValuesFrom line is then read as a
                                // parent, and the flag is cleared whether or not that line holds a
                                // GO id.
                                x = o.indexOf("obo#part_of");
                                if (x != -1) {
                                    flag_part_of = true;
                                }

                            } else if ((o.startsWith("<owl:someValuesFrom") == true) && (flag_part_of == true)) {
                                x = o.indexOf("GO#GO_");
                                if (x != -1) {
                                    parent_id = o.substring(x + 3, x + 13).replace('_', ':');

                                    link = new LinkNode();
                                    link.id = term_id;
                                    link.isa = parent_id;
                                    link.next = l;
                                    last.next = link;
                                    last = link;
                                }
                                flag_part_of = false;
                            }
                        }
                    }

                    // Same root link as in the RDF branch, placed first in the list.
                    link = new LinkNode();
                    link.id = "all";
                    link.isa = "general_term";
                    link.next = h.next;
                    h.next = link;

                    fis.close();
                    bis.close();
                    dis.close();

                } catch (java.io.FileNotFoundException e) {
                    e.printStackTrace();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            } else if (readGO.compareTo("obo-flat") == 0) {
                System.out.println("Reading from OBO flat file.....");

                File obo = new File("../data/gene_ontology_edit.obo");

                fis = null;
                bis = null;
                dis = null;

                String o;
                String parent_id;
                String term_id = "";
                boolean flag_read = false;

                try {
                    fis = new FileInputStream(obo);

                    bis = new BufferedInputStream(fis);
                    dis = new DataInputStream(bis);

                    String go_id[] = new String[10];
                    String go_isa[] = new String[10];

                    while (dis.available() != 0) {
                        o = dis.readLine();

                        // A blank line ends a stanza; lines are then skipped until the next [Term]
                        // header, so stanzas of any other kind add no links.
                        if (o.trim().compareTo("") == 0) {
                            flag_read = false;
                        } else {
                            if (flag_read == false) {
                                if (o.trim().startsWith("[Term]") == false) continue;
                            }
                            if (o.trim().startsWith("[Term]") == true) {
                                flag_read = true;
                            } else if (o.startsWith("id:") == true) {
                                // The id starts at index 4, after "id: ", e.g. "id: GO:0000001"
                                // gives GO:0000001; this takes exactly one space and a
                                // 10-character id as given.
                                term_id = o.substring(4, 14);
                                // Each of the three listed ids gets parent "all" and ends reading
                                // of its stanza, so its own is_a and part_of lines are not read.
                                if ((term_id.compareTo("GO:0008150") == 0) || (term_id.compareTo("GO:0003674") == 0) || (term_id.compareTo("GO:0005575") == 0))
                                {
                                    parent_id = "all";

                                    link = new LinkNode();
                                    link.id = term_id;
                                    link.isa = parent_id;
                                    link.next = l;
                                    last.next = link;
                                    last = link;
                                    flag_read = false;
                                }
                            } else if (o.startsWith("is_a:") == true) {
                                // Index 6 follows "is_a: ", so "is_a: GO:0000002 ! name" gives
                                // GO:0000002.
                                parent_id = o.substring(6, 16);

                                link = new LinkNode();
                                link.id = term_id;
                                link.isa = parent_id;
                                link.next = l;
                                last.next = link;
                                last = link;
                            } else if (o.startsWith("relationship: part_of") == true) {
                                // Index 22 follows "relationship: part_of " (13 + 1 + 7 + 1
                                // characters), so the parent is the next 10 characters.
                                parent_id = o.substring(22, 32);

                                link = new LinkNode();
                                link.id = term_id;
                                link.isa = parent_id;
                                link.next = l;
                                last.next = link;
                                last = link;
                            }
                        }
                    }

                    link = new LinkNode();
                    link.id = "all";
                    link.isa = "general_term";
                    link.next = h.next;
                    h.next = link;

                    fis.close();
                    bis.close();
                    dis.close();

                } catch (java.io.FileNotFoundException e) {
                    e.printStackTrace();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            } else if (readGO.compareTo("mysql") == 0) {
                System.out.println("Reading from MySQL database.....");

                // the account (user, password) is read from mysql.properties in the start folder
                String uri = "jdbc:mysql://localhost/go";
                Statement st = null;
                ResultSet rs = null;

                try {
                    // Loads the MySQL driver class so DriverManager can find it; a missing driver
                    // ends in the general catch below, which prints the exception.
                    Class.forName("com.mysql.jdbc.Driver").newInstance();
                    Properties account = new Properties();
                    fis = new FileInputStream("mysql.properties");
                    // The loaded properties are passed unchanged to getConnection as its
                    // connection info.
                    account.load(fis);
                    fis.close();
                    Connection con = DriverManager.getConnection(uri, account);
                    st = con.createStatement();

                    // Joins each term2term row with its parent term a, child term b and
                    // relationship type c, drops obsolete children and orders by child accession;
                    // each row gives one link from node to parent, whatever the relationship kind.
                    if (st.execute("SELECT b.acc AS node,b.name AS node_name,b.is_obsolete AS obsolete, c.name AS relationship, a.acc AS parent,a.name AS parent_name FROM term2term LEFT JOIN (term a CROSS JOIN term b CROSS JOIN term c) ON (term1_id=a.id AND term2_id=b.id AND relationship_type_id=c.id) WHERE b.is_obsolete=0 ORDER BY b.acc")){
                        // get result set
                        rs = st.getResultSet();

                        while (rs.next()) {
                            link = new LinkNode();
                            link.id = rs.getString("node");
                            link.isa = rs.getString("parent");
                            link.next = l;
                            last.next = link;
                            last = link;
                        }

                        // The root link is added only when execute returned a result set.
                        link = new LinkNode();
                        link.id = "all";
                        link.isa = "general_term";
                        link.next = h.next;
                        h.next = link;
                    }
                    // Result set, statement and connection are closed only on this success path;
                    // on an error the catches print it and the run goes on with whatever links
                    // were added.
                    if (rs != null) {
                        rs.close();
                        rs = null;
                    }

                    if (st != null) {
                        st.close();
                        st = null;
                    }
                    con.close();

                }catch (SQLException ex) {
                    // SQL errors are reported with their SQL state and vendor code, then the run
                    // continues.
                    System.out.println("SQLException: " + ex.getMessage());
                    System.out.println("SQLState: " + ex.getSQLState());
                    System.out.println("VendorError: " + ex.getErrorCode());
                } catch (Exception ex) {
                    System.out.println(ex.toString());
                }
            } else if (readGO.compareTo("flat") == 0) {
                String ontologi[] = {"function.ontology", "component.ontology"};
                System.out.println("Reading from GO flat file.....");

                File flt = new File("../data/GO.ontology");

                fis = null;
                bis = null;
                dis = null;

                String line, s, val, val_id;
                int t, found;
                try {
                    fis = new FileInputStream(flt);

                    bis = new BufferedInputStream(fis);
                    dis = new DataInputStream(bis);

                    String p[] = new String[10];
                    String o[] = new String[10];

                    // These are reset for each line, so a line without a %, < or $ marker yields
                    // an empty term id.
                    while (dis.available() != 0) {
                        val_id = "";
                        val = "";
                        t = 0;
                        line = dis.readLine();
                        // Lines starting with "!" are skipped before any parsing.
                        if (line.startsWith("!") == true) continue;
                        // a blank or all-space line holds no term
                        if (line.trim().compareTo("") == 0) continue;

                        // the indentation depth gives the level of the term
                        s = line;
                        // d counts leading spaces by re-slicing the original line, so "  %x" gives
                        // d = 2 and s = "%x".
                        int d = 0;
                        while (s.startsWith(" ")) {
                            d++;
                            s = line.substring(d);
                        }

                        System.out.println(s);

                        // p holds the last id seen at each depth; when d is past its end the array
                        // grows to d + 1 slots, keeping old entries, e.g. length 10 and d = 12
                        // give length 13.
                        if (d >= p.length) {
                            String[] s_tmp  = new String[p.length];
                            System.arraycopy(p, 0, s_tmp, 0, p.length);

                            p  = new String[d + 1];
                            System.arraycopy(s_tmp, 0, p, 0, s_tmp.length);
                        }

                        // A line starting with %, < or $ takes the 10 characters from its first
                        // GO: as the term; a marker with no GO: after it makes substring throw,
                        // which reaches the outer catch and ends main.
                        if (s.charAt(0) == '%') {
                            t = s.indexOf("GO:");
                            val = s.substring(t, t + 10);
                        } else if (s.charAt(0) == '<') {
                            t = s.indexOf("GO:");
                            val = s.substring(t, t + 10);
                        } else if (s.charAt(0) == '$') {
                            t = s.indexOf("GO:");
                            val = s.substring(t, t + 10);
                        }

                        // Storing val at p[d] makes it the parent for deeper lines that follow;
                        // the parent here is the last id stored one level up, which is null if no
                        // line has been seen at that depth, and depth 0 keeps parent "" because
                        // this branch adds no "all" root link.
                        p[d] = val;

                        if (d > 0) {
                            val_id = p[d - 1];
                        }

                        link = new LinkNode();
                        link.id = val;
                        link.isa = val_id;

                        found = 0;

                        // Scans the whole list for the same id and parent pair, so each line costs
                        // time linear in the links so far; only a first occurrence is appended,
                        // and only then are its extra parents read.
                        for (LinkNode s_temp = h.next; s_temp != l; s_temp = s_temp.next) {
                            if (link.id.compareTo(s_temp.id) == 0) {
                                if (link.isa.compareTo(s_temp.isa) == 0) {
                                    found = 1;
                                    System.out.println("Node existed");
                                    break;
                                }
                            }
                        }
                        if (found == 0) {
                            link.next = l;
                            last.next = link;
                            last = link;

                            System.out.print("Node inserted");

                            System.out.println("val_id : " + val + " val : " + val_id);
                            // further parents listed on the same line
                            while (s.length() > 10) {
                                s = s.substring(t + 10).trim();
                                if (s.length() == 0) break;
                                if (s.charAt(0) == '%') {
                                    System.out.println("%");
                                    t = s.indexOf("GO:");
                                    val_id = s.substring(t, t + 10);
                                } else if (s.charAt(0) == '<') {
                                    System.out.println("<");
                                    t = s.indexOf("GO:");
                                    val_id = s.substring(t, t + 10);
                                } else if (s.indexOf('%') >= 0) {
                                    System.out.println("%");
                                    s = s.substring(s.indexOf('%'));
                                    t = s.indexOf("GO:");
                                    val_id = s.substring(t, t + 10);
                                } else if (s.indexOf('<') >= 0) {
                                    System.out.println("<");
                                    s = s.substring(s.indexOf('<'));
                                    t = s.indexOf("GO:");
                                    val_id = s.substring(t, t + 10);
                                } else {
                                    break;
                                }
                                // Extra parents are appended without the duplicate scan above.
                                System.out.println("val_id : " + val + " val : " + val_id);
                                link = new LinkNode();
                                link.id = val;
                                link.isa = val_id;
                                link.next = l;
                                last.next = link;
                                last = link;

                            }
                        }
                    }

                    fis.close();
                    bis.close();
                    dis.close();

                } catch (java.io.FileNotFoundException ex) {
                    ex.printStackTrace();
                } catch (java.io.IOException ex) {
                    ex.printStackTrace();
                }

            } else {
                System.out.println("Reading from OBO XML file.....");

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // external entities and DTDs are not resolved
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(xmls);
                // normalize merges adjacent text nodes, so the first child of each id, is_a or to
                // element holds its whole text.
                doc.getDocumentElement().normalize();

                System.out.println("Root element " + doc.getDocumentElement().getNodeName());
                // getElementsByTagName searches all descendants, so every term element is visited
                // in document order.
                NodeList nodes = doc.getElementsByTagName("term");
                NodeList nodes2;
                String term_id;

                System.out.println("Information of all gene ontology terms");

                for (int g = 0; g < nodes.getLength(); g++) {
                        Node node = nodes.item(g);

                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                                Element element = (Element) node;
                                // the namespace is read but not used
                                Element nm1 = (Element) element.getElementsByTagName("namespace").item(0);
                                // A term with no namespace element makes this line throw a
                                // NullPointerException, which ends main through the outer catch.
                                nm1.getChildNodes().item(0).getNodeValue();
                                Element nm = (Element) element.getElementsByTagName("id").item(0);
                                term_id = nm.getChildNodes().item(0).getNodeValue();

                                // Terms other than the three listed ids get one link per is_a
                                // element and one per relationship; the three listed ids get
                                // parent "all" instead.
                                if ((term_id.compareTo("GO:0008150") != 0) && (term_id.compareTo("GO:0003674") != 0) && (term_id.compareTo("GO:0005575") != 0)) {
                                     nodes2 = element.getElementsByTagName("is_a");
                                        for (int g2 = 0; g2 < nodes2.getLength(); g2++) {
                                            link = new LinkNode();
                                            link.id = term_id;
                                            link.isa = nodes2.item(g2).getChildNodes().item(0).getNodeValue();
                                            link.next = l;
                                            last.next = link;
                                            last = link;
                                        }
                                        nodes2 = element.getElementsByTagName("relationship");

                                        for (int g2 = 0; g2 < nodes2.getLength(); g2++) {
                                            Element element2 = (Element) nodes2.item(g2);
                                            // Only the first to element of each relationship is
                                            // read and its type is not, so every relationship
                                            // becomes a plain parent link.
                                            Element nm6 = (Element) element2.getElementsByTagName("to").item(0);

                                            link = new LinkNode();
                                            link.id = term_id;
                                            link.isa = nm6.getChildNodes().item(0).getNodeValue();
                                            link.next = l;
                                            last.next = link;
                                            last = link;
                                        }

                                } else {
                                    link = new LinkNode();
                                    link.id = term_id;
                                    link.isa = "all";
                                    link.next = l;
                                    last.next = link;
                                    last = link;
                                }

                        }
                }

                link = new LinkNode();
                link.id = "all";
                link.isa = "general_term";
                link.next = h.next;
                h.next = link;

            }

            // Prints every collected link as id:parent before the tree is built.
            for (LinkNode p1 = h.next; p1 != l; p1 = p1.next) {
                System.out.println(p1.id + ":" + p1.isa);
            }

            new TreeNode();
            System.out.println("\nReading & building gene ontology tree");
            System.out.println("Start processing on : " + DateUtils.now(TIME_STAMP));

            // m counts links the tree has accepted overall; n counts the times a new pass starts.
            int m = 0;
            int n = 0;
            // m when the current pass began
            int placed = 0;
            // T is shared by the tree build and gene mapping; its inserted and mapped flags are
            // how its calls report back here.
            MyTree T = new MyTree();

            // tmp walks the list while p trails one node behind it, so an accepted tmp can be
            // unlinked by pointing p.next past it.
            LinkNode tmp = h.next;
            LinkNode p = h;


            if (l == null) {
                System.out.println("t is null");
            }


            // keep passing over the list until every link is placed in the tree, or until a whole
            // pass places none: the links left then have no parent in the tree and are left out.
            while (h.next != l) {
                // Reaching the marker ends a pass: if m has not grown since placed was set, the
                // remaining links cannot be placed and the loop stops; otherwise a new pass starts
                // from the head, so a link T rejected earlier is tried again after others were
                // placed.
                if (tmp == l) {
                    if (m == placed) break;
                    placed = m;
                    tmp = h.next;
                    p = h;
                    n++;
                }

                // insert reports success only through T.inserted, which is cleared right after it
                // is read so the next call starts from false.
                T.insert(tmp);

                if (T.inserted == true) {
                    // When p is still the head, h.next moves past tmp; p.next = tmp.next below
                    // does the same, so removing the first node works either way.
                    if (p == h) {
                        h.next = tmp.next;
                    }
                    T.inserted = false;
                    m++;
                } else {
                    // On rejection p moves to tmp and the assignment below leaves tmp.next
                    // unchanged, so the node stays for the next pass.
                    p = tmp;
                }

                p.next = tmp.next;
                tmp = tmp.next;
            }

            // The total printed as GO terms is the number of accepted links.
            int total_go_term = m;

            System.out.println("Finish processing : " + m);
            System.out.println("Finish generating tree on : " + DateUtils.now(TIME_STAMP));

            int gene_count = 0;
            System.out.println("Start mapping gene to GO on : " + DateUtils.now(TIME_STAMP));

            System.out.println("\nReading genes reference from file");

            File ref = new File("../data/yeast.sgd");

            fis = null;
            bis = null;
            dis = null;

            String p_col[];

            try {
                fis = new FileInputStream(ref);

                bis = new BufferedInputStream(fis);
                dis = new DataInputStream(bis);

                // Rows are read until available() reports no bytes left.
                while (dis.available() != 0) {
                    p_col = null;
                    // Tab-separated rows; column 4 is passed to map as the gene and the first part
                    // of column 10 as the GO id. A row with fewer than 11 columns, such as a '!'
                    // header line, names no gene and is skipped.
                    p_col = dis.readLine().split("\t");
                    if (p_col.length < 11) continue;
                    System.out.println(p_col[1] + " : " + p_col[4]);
                    // Bars become hyphens so a single split on "-" yields the first piece: "A|B"
                    // becomes "A-B" and gives "A"; a value already holding a hyphen is cut there
                    // too.
                    p_col[10] = p_col[10].replace("|", "-");
                    // The first argument is that piece of column 10, the second is column 4, in
                    // this order.
                    T.map(p_col[10].split("-")[0], p_col[4]);

                    // T.mapped is reset after each read so it reflects only the current row;
                    // gene_count counts every row that reached map, not distinct genes.
                    if (T.mapped == true) {
                        sum_mapped_term++;
                        T.mapped = false;
                    }
                    gene_count++;
                }

                sum_gene = gene_count;

                fis.close();
                bis.close();
                dis.close();

            } catch (java.io.FileNotFoundException e) {
                e.printStackTrace();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }

            System.out.println("Gene counts : " + gene_count);

            System.out.println("\nMapping genes to ontology");

            // Only one of the three print orders runs, chosen by print_mode.
            if (print_mode.compareTo("pre") == 0) {
                T.printmap();
            } else if (print_mode.compareTo("level") == 0) {
                T.printmaplevel();
            } else if (print_mode.compareTo("post") == 0) {
                T.printmappost();
            }

            System.out.println("Finish mapping gene to GO on : " + DateUtils.now(TIME_STAMP));

            System.out.println("Total GO Term : " + total_go_term);
            System.out.println("Total Gene : " + sum_gene);

            System.out.println("Total GO Term Mapped with Gene : " + sum_mapped_term);

            // These run after mapping and in this order; findunion's return value is the gene
            // count calMsrs receives.
            T.findmapgene();

            int geneCnt = T.findunion();

            T.calMsrs(geneCnt);

        } catch (Exception e) {
            // Exceptions not caught inside a branch, including parser errors from the XML branch,
            // end the run here; only their toString is printed and main returns normally.
            System.out.println(e.toString());
        }
    }
}
