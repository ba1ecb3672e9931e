/*
 * Loads a Kryo model file, copied from test resources into a temporary folder, through ObjLoader
 * with a listener that maps the file's material names to catalogue entries. The renderer's
 * MaterialAssetLoader is first given one wood material so the listener can resolve it. Names that
 * map to nothing are collected through onMissingMaterials. The test then checks the node tree,
 * which material one child received, which names were reported missing, and the sizes of the
 * loaded geometry.
 */
package com.elvozo.rajawalihelper.obj;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.domain.MaterialItem;
import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.MaterialAssetLoader;
import com.elvozo.utils.BaseApplication;

import org.c.d_2;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ObjLoaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A Kryo model export loads into a node tree with the catalogue's materials. */
    @Test
    public void loadsModelFileWithCatalogueMaterials() throws Exception {
        BaseApplication.instance = new ElvozoApplication(RuntimeEnvironment.getApplication());
        File model = tmp.newFile("table.kryo");
        try (InputStream in = getClass().getResourceAsStream("table.kryo")) {
            Files.copy(in, model.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ArSceneRenderer renderer = new ArSceneRenderer(false);
        // The catalogue comes from the renderer, so the material set here is the one the listener
        // looks up during the load.
        final MaterialAssetLoader catalogue = renderer.getMaterialTracker();
        MaterialItem wood = new MaterialItem();
        wood.MatID = "wood_1";
        wood.Albedo_Color = new String[] {"139", "90", "43", "255"};
        wood.Roughness = "0.6";
        catalogue.setMaterials(Collections.singletonMap("wood_1", wood));

        final Map<String, String> names = new HashMap<>();
        // Only x_wood maps to a catalogue id; any other name finds no entry in this map.
        names.put("x_wood", "wood_1");
        final Set<String> missing = new HashSet<>();
        d_2 root = ObjLoader.load(renderer, model, new ObjLoader.MissingMaterialListener() {
            @Override
            public org.c.f.b_2 getMaterial(String name) {
                // For a name not in the map, names.get gives null, and that null is passed on to
                // the catalogue.
                return catalogue.getMaterial(names.get(name));
            }

            @Override
            public void onMissingMaterials(Set<String> materials) {
                // Collected so the test can check exactly which names went unresolved.
                missing.addAll(materials);
            }
        });

        assertNotNull(root);
        d_2 table = root.c(0);
        assertEquals("Table", table.ag());
        assertEquals(2, table.ad());
        // The two children are told apart by comparing against "Legs" rather than by position, so
        // the check does not depend on their order.
        d_2 legs = table.c(0).ag().equals("Legs") ? table.c(0) : table.c(1);
        d_2 top = legs == table.c(0) ? table.c(1) : table.c(0);
        // "x_woodSG" falls back to "x_wood"; "glass" is not in the catalogue.
        assertSame(catalogue.getMaterial("wood_1"), legs.af());
        assertEquals(Collections.singleton("glass"), missing);
        // The geometry is de-indexed: six corners each, the top 75 above the legs' quad.
        assertEquals(18, legs.ae().e().limit());
        assertEquals(100, legs.W().d().a - legs.W().c().a, 1e-6);
        assertEquals(75, top.W().c().b, 1e-6);
    }
}
