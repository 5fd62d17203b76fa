/*
 * Collects class names directly under the package from directory and jar classpath entries,
 * ignoring the context.
 */
package stubs.shadows;

import android.content.Context;
import com.alibaba.android.arouter.utils.ClassUtils;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for part of the Android host (a test-side Robolectric shadow): ARouter finds its generated route classes (com.alibaba.android.arouter.routes.ARouter$$Root$$...) by
 * reading the APK's dex files. Under Robolectric there is no dex: list them from the JVM classpath instead.
 */
@Implements(ClassUtils.class)
public class ShadowARouterClassUtils {
    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String dir = packageName.replace('.', '/');
        Enumeration<URL> urls = ShadowARouterClassUtils.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.toURI()).listFiles();
                if (files == null) continue;
                for (File file : files) {
                    String name = file.getName();
                    if (name.endsWith(".class")) names.add(packageName + "." + name.substring(0, name.length() - 6));
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    String name = entries.nextElement().getName();
                    // Subpackage classes are left out, unlike ARouter, which keeps every dex class
                    // whose name starts with the package.
                    if (name.startsWith(dir + "/") && name.endsWith(".class") && name.indexOf('/', dir.length() + 1) < 0) {
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return names;
    }
}
