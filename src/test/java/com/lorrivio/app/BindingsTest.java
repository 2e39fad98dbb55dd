package com.lorrivio.app;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.lorrivio.app.adapters.SubscriptionItemAdapter;
import com.lorrivio.app.databinding.ActivitySubscriptionHistoryBinding;
import com.lorrivio.app.databinding.ActivitySubscriptionHistoryBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private final Context context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    private final LayoutInflater inflater = LayoutInflater.from(context);

    private int id(String camel, String type) {
        return context.getResources().getIdentifier(camel.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(), type, context.getPackageName());
    }

    /** Job 30: every view binding inflates and binds its layout; each data binding without an Impl finds its views in its layout. */
    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        String pkg = "com.lorrivio.app.databinding";
        String[] files = new File(getClass().getClassLoader().getResource(pkg.replace('.', '/')).toURI()).list();
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (String file : files) {
            Class<?> type = Class.forName(pkg + "." + file.replace(".class", ""));
            if (file.contains("$") || file.contains("Impl") || type == ActivitySubscriptionHistoryBinding.class) {
                continue;
            }
            checked++;
            try {
                if (ViewDataBinding.class.isAssignableFrom(type)) {
                    View root = inflater.inflate(id(type.getSimpleName().replace("Binding", ""), "layout"), null);
                    for (Field f : type.getDeclaredFields()) {
                        if (Modifier.isPublic(f.getModifiers()) && View.class.isAssignableFrom(f.getType())
                                && !f.getType().isInstance(root.findViewById(id(f.getName(), "id")))) {
                            failures.add(type.getSimpleName() + "." + f.getName());
                        }
                    }
                } else {
                    assertNotNull(((ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater)).getRoot());
                }
            } catch (Exception | AssertionError e) {
                failures.add(type.getSimpleName() + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        assertTrue(checked + " bindings", checked >= 24);
        assertEquals(new ArrayList<String>(), failures);
    }

    /** Job 30: the subscription-history data binding inflates through DataBindingUtil and sets its adapter. */
    @Test
    public void subscriptionHistorySetsAdapter() {
        ActivitySubscriptionHistoryBinding binding = ActivitySubscriptionHistoryBinding.inflate(inflater);
        assertEquals(ActivitySubscriptionHistoryBindingImpl.class, binding.getClass());
        SubscriptionItemAdapter adapter = new SubscriptionItemAdapter();
        binding.setSubscriptionAdapter(adapter);
        binding.executePendingBindings();
        assertSame(adapter, binding.subscriptionRv.getAdapter());
        assertSame(adapter, binding.getSubscriptionAdapter());
    }
}
