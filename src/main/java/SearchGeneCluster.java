/*
 * Lists which saved clusters contain a given gene. For each file MyCluster1.txt to
 * MyCluster134.txt under ../results/79Eisen, it appends that cluster's name to ClusterWithGene.txt
 * when some line's first tab-separated field equals args[0]. The output file is appended to, never
 * cleared.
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

public class SearchGeneCluster {

	public static void main(String[] args) {
		File fCluster = null;
		FileInputStream fstream = null;
		BufferedInputStream fbstrm = null;
		DataInputStream fstrm = null;
		String strLine = "";

		try {

			// args[0] must be given, and a missing cluster file throws out of the whole loop, so
			// later clusters go unsearched.
			for (int i = 0; i < 134; i++) {
				PrintWriter outcl = new PrintWriter(new BufferedWriter(
						new FileWriter("ClusterWithGene.txt", true)));

				fCluster = new File("../results/79Eisen/MyCluster"
						+ (i + 1) + ".txt");
				fstream = new FileInputStream(fCluster);
				fbstrm = new BufferedInputStream(fstream);
				fstrm = new DataInputStream(fbstrm);

				while (fstrm.available() != 0) {
					strLine = fstrm.readLine();
					if (args[0].compareTo(strLine.split("\t")[0]) == 0) {
						outcl.println("MyCluster" + (i + 1));
						break;
					}
				}
				outcl.close();
				fstream.close();
				fbstrm.close();
				fstrm.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
