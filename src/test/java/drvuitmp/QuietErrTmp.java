package drvuitmp;

/** Temporary (drvui): sends stderr to a file so build.py shows the JUnit summary. Deleted after use. */
public class QuietErrTmp {
    static {
        try {
            System.setErr(new java.io.PrintStream(new java.io.FileOutputStream("/tmp/drvui-err2.txt"), true));
        } catch (Exception e) {
        }
    }

    @org.junit.Test
    public void quiet() {
    }
}
