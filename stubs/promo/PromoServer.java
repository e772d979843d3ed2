/*
 * Stand-in for the promotion server (outside code that cannot be reached here). Installed once per
 * JVM as the URL stream handler factory, it answers the two discount.json addresses that the app
 * reads with the content of stubs/discount.json and hands every other http and https address on to
 * the JDK's own handlers. Used by the tests and the start. A test may set DropAfter to have the
 * connection break off after that many bytes.
 */
package promo;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class PromoServer implements URLStreamHandlerFactory {
    static final List<String> ADDRESSES = Arrays.asList(
            "https://promo.example/uploads/discount.json",
            "https://apps-author.example/uploads/6/7/6/9/6769822/discount.json");
    static final String FILE = "stubs/discount.json";
    /** Bytes sent before an answer breaks off with an IOException; -1 sends the whole file. */
    public static int DropAfter = -1;

    public static void Install() {
        try {
            URL.setURLStreamHandlerFactory(new PromoServer());
        } catch (Error alreadyInstalled) {
            // A JVM takes one factory; an earlier test installed it.
        }
    }

    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (!protocol.equals("http") && !protocol.equals("https")) {
            return null;
        }
        final URLStreamHandler jdkHandler;
        try {
            jdkHandler = (URLStreamHandler) Class.forName("sun.net.www.protocol." + protocol + ".Handler")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (!ADDRESSES.contains(u.toExternalForm())) {
                    return new URL(null, u.toExternalForm(), jdkHandler).openConnection();
                }
                return new URLConnection(u) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() throws IOException {
                        if (DropAfter < 0) {
                            return new FileInputStream(FILE);
                        }
                        byte[] part = Arrays.copyOf(Files.readAllBytes(Paths.get(FILE)), DropAfter);
                        return new SequenceInputStream(new ByteArrayInputStream(part), new InputStream() {
                            @Override
                            public int read() throws IOException {
                                throw new IOException("connection reset");
                            }
                        });
                    }
                };
            }
        };
    }
}
