/**
 * Runs BTree.main with null arguments, which main never reads.
 */
class BTreeRunnable implements Runnable {
    public void run() {
      BTree.main(null);
    }
  }
