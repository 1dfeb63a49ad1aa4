/*
 * Checks that every route and provider in ARouter's generated indexes resolves after
 * SelvezoRouter.init. The generated root and provider index classes are found by listing the class
 * folders on the class path. Each one is instantiated by reflection and fills a map. For every
 * route in each group, a Postcard is built from its path. A provider is navigated to get an
 * instance, whose class must equal the route's destination. Any other route is completed by
 * LogisticsCenter, and its destination is compared.
 */
package com.selvezo.c_router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes: after SelvezoRouter.init every route and provider of the compiled route indexes resolves
 * to its class, the way the app reaches its screens and services.
 */
@RunWith(RobolectricTestRunner.class)
public class SelvezoRouterTest {

    @Test
    public void everyRouteAndProviderResolves() throws Exception {
        SelvezoRouter.init(RuntimeEnvironment.getApplication());

        List<String> roots = indexes("ARouter$$Root$$");
        // indexes skips any location that is not a folder, so finding no root index would let the
        // loops below pass without checking anything.
        assertFalse(roots.isEmpty());
        for (String root : roots) {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName(root).getConstructor().newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                Map<String, RouteMeta> atlas = new HashMap<>();
                group.getConstructor().newInstance().loadInto(atlas);
                for (RouteMeta meta : atlas.values()) {
                    Postcard postcard = ARouter.getInstance().build(meta.getPath());
                    if (meta.getType() == RouteType.PROVIDER) {
                        // For a provider, navigation() returns an instance. The path is the
                        // assertion message, so a failure names the route.
                        assertEquals(meta.getPath(), meta.getDestination(), postcard.navigation().getClass());
                    } else {
                        // completion fills in the postcard's destination without starting
                        // anything, so routes to screens can be checked too.
                        LogisticsCenter.completion(postcard);
                        assertEquals(meta.getPath(), meta.getDestination(), postcard.getDestination());
                    }
                }
            }
        }

        for (String providers : indexes("ARouter$$Providers$$")) {
            Map<String, RouteMeta> index = new HashMap<>();
            ((IProviderGroup) Class.forName(providers).getConstructor().newInstance()).loadInto(index);
            for (Map.Entry<String, RouteMeta> entry : index.entrySet()) {
                // The index key is the class name of the provider, so navigating by that class
                // must give an instance whose class is the recorded destination.
                Object provider = ARouter.getInstance().navigation(Class.forName(entry.getKey()));
                assertEquals(entry.getKey(), entry.getValue().getDestination(), provider.getClass());
            }
        }
    }

    /**
     * The compiled index classes of the tree, read from the class folders of the class path.
     */
    private static List<String> indexes(String prefix) throws Exception {
        List<String> names = new ArrayList<>();
        String pkg = "com/alibaba/android/arouter/routes";
        // getResources returns one URL for each class-path entry holding this package folder, so
        // the indexes of every module are collected.
        for (URL url : Collections.list(SelvezoRouterTest.class.getClassLoader().getResources(pkg))) {
            if (!"file".equals(url.getProtocol())) {
                continue;
            }
            for (String file : new File(url.toURI()).list()) {
                if (file.startsWith(prefix) && file.endsWith(".class")) {
                    // For a file named "ARouter$$Root$$x.class", dropping the last 6 characters
                    // (".class") gives "com.alibaba.android.arouter.routes.ARouter$$Root$$x".
                    names.add(pkg.replace('/', '.') + "." + file.substring(0, file.length() - 6));
                }
            }
        }
        return names;
    }
}
