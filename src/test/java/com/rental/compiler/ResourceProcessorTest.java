/*
 * Compiles two small annotated sources with the system javac in a temp directory, with
 * ResourceProcessor as the only processor. It then loads the generated table from the output
 * directory. With the moduleName option, the test checks both the metadata map and the route map
 * the table fills. Without it, the compile is expected to throw with the processor's message. Both
 * tests go through compile, which writes the sources, builds the options and asserts that the call
 * succeeds.
 */
package com.rental.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brarolix.hkr.compiler.ResourceCode;
import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.processor.ResourceProcessor;
import com.rental.compiler.templete.IResource;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * The resource processor run by javac over classes that carry the program's @ResourceCode: it
 * writes com.welrimex.resource.apt.ResourceTable_<moduleName>, which the resource maker loads.
 */
public class ResourceProcessorTest {

    /**
     * The activity leaves autoBrowse at the annotation's default, which the first test expects to
     * read back as true.
     */
    private static final String ACTIVITY = "package demo;\n"
            + "@com.brarolix.hkr.compiler.ResourceCode(code = \"1099001000\")\n"
            + "public class DemoActivity extends android.app.Activity {}\n";
    /**
     * Setting autoBrowse false on the fragment lets the test tell the flag apart per class.
     */
    private static final String FRAGMENT = "package demo;\n"
            + "@com.brarolix.hkr.compiler.ResourceCode(code = \"1099002000\", autoBrowse = false)\n"
            + "public class DemoFragment extends android.support.v4.app.Fragment {}\n";

    @Test
    public void writesTableOfAnnotatedScreensAndTheirRoutes() throws Exception {
        File dir = Files.createTempDirectory("resproc").toFile();
        File out = new File(dir, "out");
        // "-AmoduleName=demo" gives the generated class the suffix loaded below,
        // ResourceTable_demo.
        compile(dir, out, Arrays.asList("-AmoduleName=demo"));

        // The loader's parent is the test's own loader, so IResource and ResourceMeta resolve to
        // the classes the test casts to and compares against.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{out.toURI().toURL()}, getClass().getClassLoader())) {
            IResource table = (IResource) loader.loadClass("com.welrimex.resource.apt.ResourceTable_demo")
                    .getConstructor().newInstance();
            // The annotated classes come from the same loader as the table, because the map keys
            // are those Class objects and a lookup with a class from another loader would miss.
            Class<?> activity = loader.loadClass("demo.DemoActivity");
            Class<?> fragment = loader.loadClass("demo.DemoFragment");

            Map<Class, ResourceMeta> metas = new HashMap<>();
            table.loadInto(metas);
            // Two entries, one per annotated source; a duplicate or a stray key changes the size.
            assertEquals(2, metas.size());
            assertEquals(ResourceMeta.Type.ACTIVITY, metas.get(activity).getType());
            assertEquals("1099001000", metas.get(activity).getCode());
            assertTrue(metas.get(activity).getAutoBrowse());
            assertEquals(ResourceMeta.Type.FRAGMENT, metas.get(fragment).getType());
            assertFalse(metas.get(fragment).getAutoBrowse());

            // Only activities are reachable by their code.
            Map<String, Class> routes = new HashMap<>();
            table.loadRoute(routes);
            // The fragment has a metadata entry but no route, so the route map holds the activity
            // alone under its code.
            assertEquals(Collections.singletonMap("1099001000", activity), routes);
        }
    }

    @Test
    public void withoutModuleNameTheBuildStopsWithTheProcessorsMessage() throws Exception {
        File dir = Files.createTempDirectory("resproc").toFile();
        try {
            compile(dir, new File(dir, "out"), Collections.<String>emptyList());
            // Reaching this line means compile returned normally; fail throws an AssertionError,
            // which is not a RuntimeException and so escapes the catch below.
            fail("compiled without the moduleName option");
        } catch (RuntimeException e) {
            // The processor's exception may come wrapped by the compile task, so its cause is read
            // when there is one, else the exception itself.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            // The message is compared character for character with what the processor throws.
            assertEquals("Not set processor moudleName option !", cause.getMessage());
        }
    }

    private void compile(File dir, File out, List<String> extraOptions) throws IOException {
        File src = new File(dir, "demo");
        // mkdirs returns false for a directory that already exists, so each test needs its own
        // fresh temp dir; with &&, out is only created once src was.
        assertTrue(src.mkdirs() && out.mkdirs());
        File activity = write(new File(src, "DemoActivity.java"), ACTIVITY);
        File fragment = write(new File(src, "DemoFragment.java"), FRAGMENT);

        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // A null listener and locale take javac's defaults; the sources are read as UTF-8,
        // matching how write stores them.
        StandardJavaFileManager files = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8);
        List<String> options = new ArrayList<>(Arrays.asList("-d", out.getPath(), "-classpath", classPath(),
                "-source", "8", "-target", "8", "-nowarn", "-Xlint:-options"));
        options.addAll(extraOptions);
        StringWriter log = new StringWriter();
        Iterable<? extends JavaFileObject> units = files.getJavaFileObjects(activity, fragment);
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        // Both the writer and the diagnostic collector gather javac's output, so a failed call
        // shows both in the assertion message.
        JavaCompiler.CompilationTask task = javac.getTask(log, files, diagnostics, options, null, units);
        // setProcessors turns off processor discovery, so ResourceProcessor runs alone whatever
        // the classpath holds.
        task.setProcessors(Collections.singletonList(new ResourceProcessor()));
        assertTrue(log + " " + diagnostics.getDiagnostics(), task.call());
    }

    /** The app's classes (with the support library's), the android jar and the lifecycle jar. */
    private static String classPath() {
        // Each entry is the jar or directory its class was loaded from; two classes from one place
        // simply repeat that path.
        return String.join(File.pathSeparator, location(ResourceCode.class), location(android.app.Activity.class),
                location(IResource.class), location(android.arch.lifecycle.LifecycleOwner.class));
    }

    private static String location(Class<?> c) {
        try {
            // Going through a URI turns an encoded URL such as one with %20 into a plain file
            // path; any failure becomes an IllegalStateException, so classPath declares no checked
            // exception.
            return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static File write(File f, String text) throws IOException {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }
}
