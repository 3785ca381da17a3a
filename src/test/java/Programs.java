import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * Starts a program's main in a child JVM from a temp run/ folder beside a temp data/ folder, as a
 * user does from the repository.
 */
class Programs {
	/** A new temp folder holding run/ (with ClusterId.txt at 0) and data/, empty or with the samples. */
	static Path workspace(boolean samples) throws IOException {
		Path top = Files.createTempDirectory("btree");
		Files.createDirectories(top.resolve("data"));
		Files.createDirectories(top.resolve("run"));
		// Starts at 0; after a sample run it must hold 3, one per cluster file written.
		Files.writeString(top.resolve("run/ClusterId.txt"), "0\n");
		if (samples)
			for (String f : new String[] { "GO.ontology", "yeast.sgd", "Eisen.txt", "go_daily-termdb.obo-xml" })
				Files.copy(Path.of("data", f), top.resolve("data").resolve(f));
		return top;
	}

	/**
	 * The samples with a '!' header line on the annotation file, and a blank line, an all-space
	 * line and a second top term (its parent "" never enters the tree) on the GO flat file.
	 */
	static Path roughWorkspace() throws IOException {
		Path top = workspace(true);
		Path sgd = top.resolve("data/yeast.sgd"), go = top.resolve("data/GO.ontology");
		Files.writeString(sgd, "!gaf-version: 2.0\n" + Files.readString(sgd));
		Files.writeString(go, Files.readString(go) + "\n   \n$obsolete_biological_process ; GO:0008371\n");
		return top;
	}

	/** Runs cls from top/run and returns what it printed, failing if it runs over a minute. */
	static String run(Path top, String cls, String... args) throws Exception {
		String[] cmd = new String[4 + args.length];
		cmd[0] = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		cmd[1] = "-cp";
		// Runs the compiled main classes, resolved against the working directory like the data
		// samples.
		cmd[2] = new File("target/classes").getAbsolutePath();
		cmd[3] = cls;
		System.arraycopy(args, 0, cmd, 4, args.length);
		File out = top.resolve(cls + ".out").toFile();
		// The child works inside run/; stderr joins stdout in the file, so stack traces appear in
		// the returned text.
		Process p = new ProcessBuilder(cmd).directory(top.resolve("run").toFile())
				.redirectErrorStream(true).redirectOutput(out).start();
		boolean done = p.waitFor(60, TimeUnit.SECONDS);
		// Killed before failing so a hung program does not outlive the test.
		if (!done)
			p.destroyForcibly();
		assertTrue(cls + " did not finish in time", done);
		return Files.readString(out.toPath());
	}

	/** The first tab-separated field of each line of a run/ file. */
	static String genes(Path top, String file) throws IOException {
		StringBuilder b = new StringBuilder();
		for (String line : Files.readAllLines(top.resolve("run").resolve(file)))
			b.append(line.split("\t")[0]).append(' ');
		return b.toString().trim();
	}

	/** The counts and clusters that BTree and BTreeCluster give on the shipped samples. */
	static void assertSampleRun(Path top, String out) throws IOException {
		assertTrue(out.contains("Total GO Term : 10\n"));
		assertTrue(out.contains("Total Gene : 8\n"));
		assertTrue(out.contains("Total GO Term Mapped with Gene : 7\n"));
		assertEquals("YDL003W", genes(top, "MyCluster1.txt"));
		assertEquals("YCL002C YBR001C YBR002C", genes(top, "MyCluster2.txt"));
		assertEquals("YAL002C", genes(top, "MyCluster3.txt"));
		// Exactly three clusters are saved, so no fourth file may exist.
		assertFalse(Files.exists(top.resolve("run/MyCluster4.txt")));
		assertEquals("3", Files.readString(top.resolve("run/ClusterId.txt")).trim());
	}
}
