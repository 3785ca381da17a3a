/*
 * Builds a term hierarchy as a first-child/next-sibling tree from LinkNode parent links, attaches
 * gene ids to terms with map, then groups genes into clusters through shared working files.
 * findmapgene walks the tree breadth-first and, for each unclustered term with genes, calls
 * finddesgo. finddesgo gathers a row for every gene in that term's subtree into geneexpro.txt via
 * findgofile, removes duplicate rows into geneexpro-union.txt with findunion, and scores the rows
 * with calMsrs. A score at or below 0.21 saves the rows as a numbered MyCluster file, bumps the
 * counter in ClusterId.txt, and stamps the subtree's gene-bearing nodes so later checks skip them.
 * The tree must be built and mapped before findmapgene runs.
 */
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayDeque;
import java.util.Queue;

class MyTree {
	public MyTree() {
	}

	/**
	 * Counts calls of the private insert helpers; being static, it is shared by every MyTree
	 * instance.
	 */
	public static int recur = 0;

	public void insert(LinkNode n) {
		root = insert(n, root);
	}

	/**
	 * Returns subtree t after placing n: left links a node to its first child, right to its next
	 * sibling. On an empty tree n becomes the root whatever its parent is; otherwise every node
	 * whose id equals n.isa gets its own new child, so a term listed under two parents appears
	 * twice. A null branch is returned unchanged.
	 */
	private MyNode insert(LinkNode n, MyNode t) {
		recur++;
		// Only the shared sentinel passes here, so the first insert replaces it with a real root;
		// a null t fails the first test and never reaches t.level.
		if (t == MyTree.nullNode && t.level < 1) {
			System.out.print("Inserting : " + n.id + ": " + n.isa);
			System.out.print(" - Inserting for the 1st time...");
			t = new MyNode(n.id, n.isa);
			inserted = true;
			System.out.println(" - Node inserted");
		} else if (t == null) {
			return t;
		} else if (n.isa.equals(t.id)) {
			System.out.print("Inserting : " + n.id + ": " + n.isa);
			System.out.print(" - Inserting child...");
			MyNode node = new MyNode(n.id, n.isa);
			/* Start: Take care of the sibling at this level */
			node.right = t.left;
			t.left = node;
			node.level = t.level + 1;
			inserted = true;
			System.out.println(" - Node inserted");
			// Returns without descending, so n is not added again below this node, while the
			// ancestors' calls still carry n on to this node's siblings.
			return t;
			/*
			 * End: Take care of the sibling at this level ... this is also the
			 * child
			 */
		} else {
			// Both links are searched, so each copy of the parent term anywhere in the tree
			// receives the child.
			t.left = insert(n, t.left); // left = "child"
			t.right = insert(n, t.right); // right = "sibling" at the same level

			return t;
		}
		return t;
	}

	/**
	 * Delegates to the same recursive insert as insert(LinkNode), so both public entry points
	 * build the same tree.
	 */
	public void insertlevel(LinkNode n) {
		root = insert(n, root);
	}

	/**
	 * Same steps as the private insert, and its recursive calls go to insert.
	 */
	private MyNode insertlevel(LinkNode n, MyNode t) {
		recur++;
		if (t == MyTree.nullNode && t.level < 1) {
			System.out.print("Inserting : " + n.id + ": " + n.isa);
			System.out.print(" - Inserting for the 1st time...");
			t = new MyNode(n.id, n.isa);
			inserted = true;
			System.out.println(" - Node inserted");
		} else if (t == null) {
			return t;
		} else if (n.isa.equals(t.id)) {
			System.out.print("Inserting : " + n.id + ": " + n.isa);
			System.out.print(" - Inserting child...");
			MyNode node = new MyNode(n.id, n.isa);
			/* Start: Take care of the sibling at this level */
			node.right = t.left;
			t.left = node;
			node.level = t.level + 1;
			inserted = true;
			System.out.println(" - Node inserted");
			return t;
			/*
			 * End: Take care of the sibling at this level ... this is also the
			 * child
			 */
		} else {
			t.left = insert(n, t.left); // left = "child"
			t.right = insert(n, t.right); // right = "sibling" at the same level

			return t;
		}
		return t;
	}

	public void print() {
		print(root);
	}

	/**
	 * Preorder: a node, then its children's subtrees, then its later siblings, so each child
	 * prints before the parent's next sibling.
	 */
	private void print(MyNode t) {
		if (t == null)
			return;
		System.out.println("Node : " + t.id + " is a : " + t.isa);

		print(t.left);
		print(t.right);

	}

	public void printlevel() {
		printlevel(root);
	}

	/**
	 * Prints a node, then its later siblings with all their descendants, and only then its own
	 * children.
	 */
	private void printlevel(MyNode t) {
		if (t == null)
			return;
		System.out.println("Node : " + t.id + " is a : " + t.isa);

		printlevel(t.right);
		printlevel(t.left);
	}

	public void map(String g, String n) {
		map(g, n, root);
	}

	/**
	 * Appends g plus a trailing comma to every node whose id equals n; a matching node's children
	 * are not searched further, its siblings are.
	 */
	private void map(String g, String n, MyNode t) {
		if (t == null)
			return;
		if (n.equals(t.id)) {
			// Builds a comma-terminated list: mapping g1 then g2 to an empty list gives "g1,g2,",
			// which split(",") later turns back into two ids.
			t.mapg = t.mapg + g + ",";
			mapped = true;
		} else {
			map(g, n, t.left);
		}
		// a term with several parents has a copy under each, and one may lie among or below these
		map(g, n, t.right);

		return;
	}

	public void printmap() {
		printmap(root);
	}

	private void printmap(MyNode t) {
		if (t == null)
			return;
		System.out.print("Node : " + t.id + " is a : " + t.isa);
		if (!t.mapg.equals(""))
			System.out.println(" map to gene : " + t.mapg);
		else
			System.out.println("");

		printmap(t.left);
		printmap(t.right);

	}

	public void printmaplevel() {
		printmaplevel(root);
	}

	/**
	 * Breadth-first: each dequeued node queues its first child and every sibling after it, so one
	 * level prints before the next. t must be non-null because ArrayDeque rejects null elements,
	 * and t's own siblings are never visited.
	 */
	private void printmaplevel(MyNode t) {
		Queue<MyNode> q = new ArrayDeque<MyNode>();

		q.add(t);
		while (q.peek() != null) {
			// element() only peeks; the node is removed at the end of the pass, after its children
			// are queued.
			MyNode temp = q.element();
			System.out.println("Element :: " + temp.id + " is a :: " + temp.isa
					+ " map to gene :: " + temp.mapg);

			if (temp.left != null) {
				q.add(temp.left);

				temp = temp.left;
				while (temp.right != null) {
					q.add(temp.right);
					temp = temp.right;
				}
			}
			q.remove();
		}
	}

	public void printmappost() {
		printmappost(root);
	}

	/**
	 * Prints a node's children first, then the node, then its later siblings; t must be non-null.
	 */
	private void printmappost(MyNode t) {
		if (t.left != null)
			printmappost(t.left);
		System.out.print("Node : " + t.id + " is a : " + t.isa);
		if (!t.mapg.equals(""))
			System.out.println(" map to gene : " + t.mapg);
		else
			System.out.println("");

		if (t.right != null)
			printmappost(t.right);

	}

	public void findmapgene() {
		findmapgene(root);
	}

	/**
	 * A child with a later sibling is checked in the sibling walk and again when dequeued; the
	 * second check skips it only if the first finddesgo call formed a cluster and set clustered.
	 */
	private void findmapgene(MyNode t) {
		String mainroot = "GO:0008150";
		Queue<MyNode> q = new ArrayDeque<MyNode>();

		q.add(t);
		while (q.peek() != null) {
			MyNode temp = q.element();
			System.out.println("Element :: " + temp.id + " is a :: " + temp.isa
					+ " map to gene :: " + temp.mapg);
			System.out.println("findmapgene:tnode:" + temp.id);

			if (temp.clustered == 0 && temp.mapg.trim().compareTo("") != 0)
				finddesgo(temp);

			if (temp.left != null) {
				q.add(temp.left);

				temp = temp.left;
				while (temp.right != null) {
					System.out.println("findmapgene:cnode:" + temp.id);
					if (temp.clustered == 0 && temp.mapg.trim().compareTo("") != 0)
							finddesgo(temp);
					q.add(temp.right);
					temp = temp.right;
				}
			}
			q.remove();
		}
	}

	public void finddesgo() {
		finddesgo(root);
	}

	/**
	 * Collects rows only for t and its descendants, not t's siblings. Called with the root, it
	 * works over the whole tree.
	 */
	private void finddesgo(MyNode t) {
		int clusterid = 0;
		LinkNode cntrl = null;

		try {
			// Emptied once, so the rows of every node in the subtree add up.
			new PrintWriter(new BufferedWriter(new FileWriter("geneexpro.txt"))).close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Queue<MyNode> q = new ArrayDeque<MyNode>();

		q.add(t);
		while (q.peek() != null) {
			MyNode temp = q.element();
			System.out.println("finddesgo:tnode:" + temp.id + ":" + temp.mapg);

			if (temp.mapg.trim().compareTo("") != 0) {
				// split drops the trailing empty piece, so "g1,g2," yields two ids.
				String[] gnfrmf = temp.mapg.split(",");
				System.out.println("tnode.mapg.trim():" + gnfrmf.length);

				for (int g = 0; g < gnfrmf.length; g++) {
					/* compute the value for gene */
					findgofile(gnfrmf[g]);
				}
				gnfrmf = null;
			}

			if (temp.left != null) {
				q.add(temp.left);

				temp = temp.left;
				while (temp.right != null) {
					System.out.println("finddesgo:cnode:" + temp.id + ":"
							+ temp.mapg);

					// A node handled here is handled again when dequeued, so its genes are fetched
					// twice; findunion later drops such repeated rows.
					if (temp.mapg.trim().compareTo("") != 0) {
						String[] gnfrm = temp.mapg.split(",");
						System.out.println("cnode.mapg.trim():" + gnfrm.length);

						for (int g = 0; g < gnfrm.length; g++) {
							/* compute the value for gene */
							System.out.println(gnfrm[g]);
							findgofile(gnfrm[g]);
						}
						gnfrm = null;
					}
					q.add(temp.right);
					temp = temp.right;
				}
			}
			q.remove();
		}

		System.out.println("Enterfindunion");
		// The count of distinct rows sizes the matrix in calMsrs.
		int geneCnt = this.findunion();
		System.out.println("geneCnt:" + geneCnt);
		System.out.println("Entermsrs");
		double msrs = this.calMsrs(geneCnt);
		System.out.println("Exitmsrs");
		// Scores above 0.21 leave the nodes unclustered, so findmapgene may still try their
		// descendants. Double.compare ranks NaN above every number, so an empty union, which makes
		// calMsrs divide 0 by 0, also returns here.
		if (Double.compare(msrs, 0.21) > 0)
			return;
		else {
			System.out.println("comparing treshold and msrs");
			File fClusterId = new File("ClusterId.txt");
			FileInputStream fstream = null;
			BufferedInputStream fbstrm = null;
			DataInputStream fstrm = null;
			String strLine = "";

			File fGeUnion = new File("geneexpro-union.txt");
			fstream = null;
			fbstrm = null;
			fstrm = null;
			try {
				fstream = new FileInputStream(fClusterId);
				fbstrm = new BufferedInputStream(fstream);
				fstrm = new DataInputStream(fbstrm);
				// ClusterId.txt must exist and hold the last used cluster number on one line; with
				// 4 there, 5 is written back, the rows go to MyCluster5.txt and the nodes get 5.
				strLine = fstrm.readLine(); // single line
				clusterid = (Integer.parseInt(strLine));
				fstrm.close();
				PrintWriter outcl = new PrintWriter(new BufferedWriter(
						new FileWriter("ClusterId.txt")));
				outcl.println(clusterid + 1);
				outcl.close();

				fstream = new FileInputStream(fGeUnion);
				fbstrm = new BufferedInputStream(fstream);
				fstrm = new DataInputStream(fbstrm);

				/* write to MyClusterX.txt file */
				outcl = new PrintWriter(new BufferedWriter(new FileWriter(
						"MyCluster" + Integer.toString(clusterid + 1) + ".txt",
						true)));

				// The cluster file is opened in append mode, so an existing file of that number
				// keeps its earlier lines.
				while (fstrm.available() != 0) {
					strLine = fstrm.readLine();
					outcl.println(strLine);
				}
				outcl.close();
				fstrm.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// no cluster was saved, so the nodes stay unclustered
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}

		/*
		 * update cluster info so that it will never be considered again
		 */
		q.add(t);
		// The queue is empty after the first walk, so the subtree is walked again to stamp each
		// gene-bearing node with the new number; nodes without genes keep their value.
		while (q.peek() != null) {
			MyNode temp = q.element();
			if (temp.mapg.trim().compareTo("") != 0) {
				temp.clustered = clusterid + 1;
			}

			if (temp.left != null) {
				q.add(temp.left);

				temp = temp.left;
				while (temp.right != null) {
					if (temp.mapg.trim().compareTo("") != 0) {
						temp.clustered = clusterid + 1;
					}
					q.add(temp.right);
					temp = temp.right;
				}
			}
			q.remove();
		}

	}

	/**
	 * Appends to geneexpro.txt the first line of ../data/Eisen.txt whose tab-separated first field
	 * equals gene exactly, or else gene, a tab and 0; a missing data file adds nothing.
	 */
	private void findgofile(String gene) {
		File fGeneExpro = new File("../data/Eisen.txt");
		FileInputStream fstream = null;
		BufferedInputStream fbstrm = null;
		DataInputStream fstrm = null;
		String strLine = "";
		String matchline = "";
		String writeline = "";
		try {
			fstream = new FileInputStream(fGeneExpro);
			fbstrm = new BufferedInputStream(fstream);
			fstrm = new DataInputStream(fbstrm);

			/* search for a line containing the gene id */
			while (fstrm.available() != 0) {
				// Reset on each line so that only a found match leaves it non-empty after the
				// loop.
				matchline = "";
				strLine = fstrm.readLine();
				if (gene.compareTo(strLine.split("\t")[0]) == 0) {
					matchline = strLine;
					PrintWriter outcl = new PrintWriter(new BufferedWriter(
							new FileWriter("geneexpro.txt", true)));
					outcl.println(strLine);
					outcl.close();
					break;
				}
			}
			if (matchline.compareTo("") == 0) {
				/* Writing the gene info to the file */
				writeline = gene + "\t0";
				PrintWriter outcl = new PrintWriter(new BufferedWriter(
						new FileWriter("geneexpro.txt", true)));
				outcl.println(writeline);
				outcl.close();
			}
			fstream.close();
			fbstrm.close();
			fstrm.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the lines of geneexpro.txt into a freshly emptied geneexpro-union.txt, skipping any
	 * line already there, and returns how many were copied. Each line rereads the whole union
	 * file, so the work grows with the square of the line count. On an I/O error it returns the
	 * count reached so far.
	 */
	public int findunion() {
		File fGeneExpro = new File("geneexpro.txt");
		FileInputStream fstream = null, fstream1 = null;
		BufferedInputStream fbstrm = null, fbstrm1 = null;
		DataInputStream fstrm = null, fstrm1 = null;
		String strLine = "", strLine1 = "";

		File fGeUnion = new File("geneexpro-union.txt");
		fstream1 = null;
		fbstrm1 = null;
		fstrm1 = null;

		int u = 0;

		try {
			/* create empty file */
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(
					"geneexpro-union.txt")));
			out.close();

			fstream = new FileInputStream(fGeneExpro);
			fbstrm = new BufferedInputStream(fstream);
			fstrm = new DataInputStream(fbstrm);

			while (fstrm.available() != 0) {
				int match = 0;

				strLine = fstrm.readLine();

				fstream1 = new FileInputStream(fGeUnion);
				fbstrm1 = new BufferedInputStream(fstream1);
				fstrm1 = new DataInputStream(fbstrm1);

				/* search the strLine in new file */

				while (fstrm1.available() != 0) {

					strLine1 = fstrm1.readLine();

					if (strLine.compareTo(strLine1) == 0) {
						match = 1;
						break;
					}
				}

				fstream1.close();
				fbstrm1.close();
				fstrm1.close();
				/*
				 * strLine has not matched with any items in the new file
				 * geneexpro-union.txt
				 */
				if (match == 0) {
					out = new PrintWriter(new BufferedWriter(new FileWriter(
							"geneexpro-union.txt", true)));
					out.println(strLine);
					out.close();
					u++;
				}

			}
			fstream.close();
			fbstrm.close();
			fstrm.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return u;

	}

	/**
	 * Returns the mean squared residue of a uCnt by 79 matrix: each cell minus its row mean and
	 * column mean plus the overall mean, squared, then averaged over all cells. A single row
	 * scores 0, since each column mean then equals its cell and the overall mean equals the row
	 * mean.
	 */
	public double calMsrs(int uCnt) {
		int uCol = 79; /* number of elements in a row */

		double a[][] = new double[uCnt][uCol];
		double aiJ[] = new double[uCnt];
		double aIj[] = new double[uCol];
		double aIJ = 0;
		int i = 0, j = 0;
		double Msrs = 0;

		double s = 0, t = 0;

		for (i = 0; i < uCnt; i++)
			for (j = 0; j < uCol; j++)
				a[i][j] = 0;

		/* Start: Read the a[i][j] from the geneexpro-union.txt file */

		File fGeUnion = new File("geneexpro-union.txt");
		FileInputStream fstream1 = null;
		BufferedInputStream fbstrm1 = null;
		DataInputStream fstrm1 = null;

		String strLine1 = "";
		String[] tokens = null;

		try {

			fstream1 = new FileInputStream(fGeUnion);
			fbstrm1 = new BufferedInputStream(fstream1);
			fstrm1 = new DataInputStream(fbstrm1);

			i = 0;
			j = 0;

			while (fstrm1.available() != 0) {

				strLine1 = fstrm1.readLine();
				tokens = strLine1.split("\t");

				System.out.println(i);

				// Field 0 is the gene id; fields 1 to length-2 fill columns from 0 and the last
				// field is not read, so a line of id, 1, 2, 3 stores 1 and 2. A row of gene and 0
				// stores nothing, and unset columns stay 0 but still count in the means. The file
				// must have at most uCnt lines of at most 80 fields to fit the array.
				for (j = 1; j < tokens.length - 1; j++) {
					if (tokens[j].equals(null) || tokens[j].equals(""))
						tokens[j] = "0";

					a[i][(j - 1)] = Double.parseDouble(tokens[j]);
				}
				i++;
			}

			fstream1.close();
			fbstrm1.close();
			fstrm1.close();

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		/* End: Read the a[i][j] from the geneexpro-union.txt file */

		/* Initialize all index values to zero for the matrix */
		for (i = 0; i < uCnt; i++) {
			aiJ[i] = 0;
		}

		for (j = 0; j < uCol; j++)
			aIj[j] = 0;

		cal_aIj(a, aIj, uCnt, uCol);
		cal_aiJ(a, aiJ, uCnt, uCol);

		// Testing:
		for (i = 0; i < uCnt; i++) {
			for (j = 0; j < uCol; j++) {
				System.out.println("a[" + i + "][" + j + "] : " + a[i][j]);
			}
		}

		for (j = 0; j < uCol; j++)
			System.out.println("aIj[" + j + "] : " + aIj[j]);

		s = 0;
		for (i = 0; i < uCnt; i++)
			s += aiJ[i];

		// Mean of the row means; every row has uCol cells, so this equals the mean of all cells.
		aIJ = s / uCnt;
		s = 0;
		for (i = 0; i < uCnt; i++) {
			for (j = 0; j < uCol; j++) {
				t = a[i][j] - aiJ[i] - aIj[j] + aIJ;
				s += t * t;
			}
		}

		// With uCnt 0 this is 0 divided by 0, giving NaN.
		Msrs = (s) / (uCnt * uCol);

		System.out.println("Msrs : " + Msrs);

		return (Msrs);

	}

	/**
	 * Fills aiJ with the mean of each of the m rows over its n columns.
	 */
	private void cal_aiJ(double[][] a, double[] aiJ, int m, int n) {
		int j = 0;
		for (int i = 0; i < m; i++) {
			aiJ[i] = 0;
			for (j = 0; j < n; j++) {
				aiJ[i] += a[i][j];
			}
			aiJ[i] = aiJ[i] / n;
		}
	}

	/**
	 * Fills aIj with the mean of each of the n columns over the m rows; with m 0 each mean is NaN.
	 */
	private void cal_aIj(double[][] a, double[] aIj, int m, int n) {
		int i = 0;
		for (int j = 0; j < n; j++) {
			aIj[j] = 0;
			for (i = 0; i < m; i++) {
				aIj[j] += a[i][j];
			}
			aIj[j] = aIj[j] / m;
		}
	}

	/**
	 * Static initialization runs before any instance exists, so this picks up the sentinel set in
	 * the static block below.
	 */
	public MyNode root = nullNode;

	/**
	 * One sentinel shared by all trees; insert swaps it out for the first real node.
	 */
	public static MyNode nullNode;

	static {
		// The sentinel has no child or sibling, so walks over an empty tree end at it, and level 0,
		// which insert checks to detect an empty tree.
		nullNode = new MyNode(null, null);
		nullNode.left = nullNode.right = null;
		nullNode.level = 0;
	}

	/**
	 * Set when insert adds a node and when map attaches a gene; neither is reset in this class, so
	 * each reports whether any call so far succeeded.
	 */
	public boolean inserted = false;
	public boolean mapped = false;

}
