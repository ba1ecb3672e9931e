package com.elvozo.sketch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.Asset3DManager;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoShell;
import com.elvozo.app.RetryingRequestTask;
import com.elvozo.domain.Ack;
import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.obj.ObjLoader;
import com.elvozo.requests.GetAssetBinariesRequest;
import com.elvozo.requests.GetAssetBinariesResponse;
import com.elvozo.stub.api.ApiStubServer;
import com.elvozo.tasks.AbstractTask;
import com.elvozo.tasks.TaskListenerAdapter;

import org.c.d_2;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * A product's asset binaries come from the API, and an asset file is downloaded once into the
 * 3D asset cache, then served from disk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AssetDownloadTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void standIn() {
        server = ApiStandIn.start();
    }

    @Test
    public void assetBinariesAndFileDownloadIntoCache() throws Exception {
        GetAssetBinariesRequest request = new GetAssetBinariesRequest();
        request.productId = "2001";
        RetryingRequestTask<GetAssetBinariesRequest, GetAssetBinariesResponse> task = new RetryingRequestTask<GetAssetBinariesRequest, GetAssetBinariesResponse>(request);
        BaseElvozoApplication.getInstance2().getAppComponent().submitTask(task);
        task.await(10000);
        // The error is asserted null before get() so a failed fetch shows its error as the
        // assertion message; String.valueOf turns a null error into the text null.
        assertNull(String.valueOf(task.getError()), task.getError());
        GetAssetBinariesResponse response = (GetAssetBinariesResponse) task.get();
        assertEquals(Ack.Success, response.ackStatus);
        // The name taken from the model file URL is hd, which is also the variant passed to
        // buildKey for the cache key below.
        assertEquals("hd", Asset3DManager.getNameFromUrl(response.ModelFile));

        // The model file it names downloads into the model cache and loads as the product's model:
        // a 20 x 1 x 23 cm tile whose part wears the material the answer's SKU map names.
        final AbstractTask<Void, File> download = (AbstractTask<Void, File>) Asset3DManager.getInstance().getModelCache().loadFileAsync(response.ModelFile,
                Asset3DManager.getInstance().buildKey("2001", "hd"), new TaskListenerAdapter<Void, File>());
        // The task returned by loadFileAsync is run here on the app component, and the test waits
        // until it has finished before reading its file or error.
        BaseElvozoApplication.getInstance2().getAppComponent().execute(download);
        ApiStandIn.waitFor(download::isFinished);
        assertNull(String.valueOf(download.getError()), download.getError());
        final Set<String> missing = new HashSet<String>();
        // The listener offers no material for any name, so the materials the model uses are
        // collected in missing. Exactly x_tile is expected there, and the answer's SKU map
        // resolves x_tile to tile_grey.
        d_2 model = ObjLoader.load(new ArSceneRenderer(false), download.get(), new ObjLoader.MissingMaterialListener() {
            @Override
            public org.c.f.b_2 getMaterial(String name) {
                return null;
            }

            @Override
            public void onMissingMaterials(Set<String> materials) {
                missing.addAll(materials);
            }
        });
        assertEquals("Hex floor tile", model.c(0).ag());
        assertEquals(Collections.singleton("x_tile"), missing);
        assertEquals("tile_grey", response.Materials.MetaData.SKUs[0].get("x_tile"));
        d_2 tile = model.c(0).c(0);
        assertEquals(36, tile.ae().e().limit() / 3);
        assertEquals(20, tile.W().d().a - tile.W().c().a, 1e-6);
        assertEquals(23, tile.W().d().c - tile.W().c().c, 1e-6);

        final String url = server.baseUrl() + "/files/spec-sheet.pdf";
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = readAll(in);
        }
        // One-element arrays let the anonymous callback store its results, because captured locals
        // must be effectively final.
        final File[] ready = new File[1];
        final boolean[] changed = new boolean[1];
        AssetBinaryLoader.loadFile(url, new AssetBinaryLoader.FileCallback() {
            @Override
            public void onFileReady(File file, boolean c) {
                ready[0] = file;
                changed[0] = c;
            }
        });
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ready[0] != null;
            }
        });
        // The second argument of this first callback is expected to be true; the second load below
        // does not check it.
        assertTrue(changed[0]);
        // The file is placed where Asset3DManager keeps texture files for this URL, and it must
        // hold exactly the served bytes.
        assertEquals(Asset3DManager.getInstance().getTextureFile(url).getAbsolutePath(), ready[0].getAbsolutePath());
        assertArrayEquals(served, Files.readAllBytes(ready[0].toPath()));

        // Already on disk: answered at once from the cache.
        final File[] again = new File[1];
        AssetBinaryLoader.loadFile(url, new AssetBinaryLoader.FileCallback() {
            @Override
            public void onFileReady(File file, boolean c) {
                again[0] = file;
            }
        });
        // There is no waitFor here: again[0] is compared right after loadFile returns, so for a
        // file already on disk the callback must run within the call.
        assertEquals(ready[0], again[0]);
    }

    /**
     * Reads the stream to its end in 4096-byte chunks into memory; read returns -1 at end of
     * stream, which ends the loop.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
