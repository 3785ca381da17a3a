import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/** Msrs on a small geneexpro-union.txt, checked against the definition of the mean squared residue. */
public class MsrsTest {
	@Test
	public void scoresTheWholeMatrix() throws Exception {
		Path top = Programs.workspace(false);
		// G1 has an empty field between 2 and 4, and G3 holds a single value.
		Files.writeString(top.resolve("run/geneexpro-union.txt"), "G1\t1\t2\t\t4\nG2\t3.5\t-1\t2\nG3\t0.5\n");
		String out = Programs.run(top, "Msrs");

		// a 6227 x 80 matrix; rows not read stay zero and the empty field counts 0
		int m = 6227, n = 80;
		double[][] a = new double[m][n];
		a[0][0] = 1; a[0][1] = 2; a[0][3] = 4;
		a[1][0] = 3.5; a[1][1] = -1; a[1][2] = 2;
		a[2][0] = 0.5;
		double[] row = new double[m], col = new double[n];
		double all = 0;
		for (int i = 0; i < m; i++)
			for (int j = 0; j < n; j++) {
				row[i] += a[i][j] / n;
				col[j] += a[i][j] / m;
				// m * n is 498160, which fits in an int.
				all += a[i][j] / (m * n);
			}
		double sum = 0;
		for (int i = 0; i < m; i++)
			for (int j = 0; j < n; j++) {
				double r = a[i][j] - row[i] - col[j] + all;
				sum += r * r;
			}
		String last = out.substring(out.lastIndexOf("Msrs : ") + 7).trim();
		// The residue of each cell is its value less its row and column means plus the overall
		// mean, squared and averaged over all m * n cells.
		assertEquals(sum / (m * n), Double.parseDouble(last), 1e-15);
	}
}
