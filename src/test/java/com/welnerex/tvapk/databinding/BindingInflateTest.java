/*
 * Finds every view binding by listing the compiled classes beside ActivityHomeBinding and keeping
 * those with a static inflate(LayoutInflater, ViewGroup, boolean). It then runs one test per
 * binding name. Each test inflates the binding into a fresh FrameLayout under the app theme, first
 * in portrait and then in landscape, and checks that the attached child is the binding's root.
 * Names rather than classes are passed as parameters, because discovery runs outside the sandbox
 * and each test reloads its class by name inside it.
 */
package com.welnerex.tvapk.databinding;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.welnerex.tvapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every view binding inflates its layout: the layout exists, holds each view the binding looks up
 * with the type it casts to, and its root is the binding's root type. The bindings are the compiled
 * classes of this package that declare inflate(LayoutInflater, ViewGroup, boolean).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BindingInflateTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> bindings() throws Exception {
        // Turning a class resource into a File works only while the compiled classes sit in a
        // directory, not inside a jar. The parent is the package's class folder.
        File dir = new File(ActivityHomeBinding.class.getResource("ActivityHomeBinding.class").toURI())
                .getParentFile();
        String[] files = dir.list();
        // File.list gives no order, so sorting keeps the parameter order, and with it the test
        // names, the same from run to run.
        Arrays.sort(files);
        List<Object[]> out = new ArrayList<>();
        for (String file : files) {
            // Nested classes, whose names contain $, are skipped along with every file that is not
            // a class.
            if (!file.endsWith(".class") || file.contains("$")) {
                continue;
            }
            String name = file.substring(0, file.length() - ".class".length());
            // Not initialised here: this runs outside Robolectric's sandbox.
            Class<?> type = Class.forName(BindingInflateTest.class.getPackage().getName() + "." + name,
                    false, BindingInflateTest.class.getClassLoader());
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals("inflate") && Modifier.isStatic(method.getModifiers())
                        && Arrays.equals(method.getParameterTypes(),
                        new Class<?>[]{LayoutInflater.class, ViewGroup.class, boolean.class})) {
                    // Parameter types are unique per method name within a class, so each binding
                    // is added at most once.
                    out.add(new Object[]{name});
                }
            }
        }
        return out;
    }

    private final String bindingName;

    public BindingInflateTest(String bindingName) {
        this.bindingName = bindingName;
    }

    /** Portrait and landscape, since a layout-land variant may leave out a @Nullable view. */
    @Test
    public void inflatesIntoParent() throws Throwable {
        inflate();
        // The leading + adds landscape to the current qualifiers instead of replacing them.
        RuntimeEnvironment.setQualifiers("+land");
        inflate();
    }

    private void inflate() throws Throwable {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_Fern_OceanBlue);
        // A new parent on each call, so after the second inflation the root is again child 0.
        FrameLayout parent = new FrameLayout(context);
        // Loaded by name here, inside the sandbox, so the binding works against the resources of
        // the current configuration.
        Method inflate = Class.forName(getClass().getPackage().getName() + "." + bindingName)
                .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
        ViewBinding binding;
        try {
            // attachToParent is true, so the root must end up as the parent's first child, which
            // is compared by identity below.
            binding = (ViewBinding) inflate.invoke(null, LayoutInflater.from(context), parent, true);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so the test reports the inflation error itself, such
            // as a missing view or a wrong cast.
            throw e.getCause();
        }
        assertSame(parent.getChildAt(0), binding.getRoot());
    }
}
