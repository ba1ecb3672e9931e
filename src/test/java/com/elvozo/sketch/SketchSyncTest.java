package com.elvozo.sketch;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvozo.domain.AddUpdateDeleteAction;
import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoShell;
import com.elvozo.requests.SetSketchRequest;
import com.elvozo.requests.SetSketchResponse;
import com.elvozo.sketch.item.BoxItem;
import com.elvozo.sketch.item.LineShape;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchDocument;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.style.SketchDocuments;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ElvozoShell.class)
public class SketchSyncTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    private final Semaphore replies = new Semaphore(0);
    private final boolean[] result = new boolean[1];

    /** Waits for the server's reply, then applies it the way the editor view does. */
    private void applyReply(SketchManager manager) throws InterruptedException {
        assertTrue("no reply", replies.tryAcquire(20, TimeUnit.SECONDS));
        manager.commitIfIdle();
    }

    private static Set<String> ids(Sketch sketch) {
        Set<String> ids = new HashSet<>();
        for (SketchShape shape : sketch.getShapes()) {
            ids.add(shape.getId());
        }
        return ids;
    }

    @Test
    public void saveThenMergeWithAnotherClientsRevision() throws Exception {
        SketchManager manager = new SketchManager();
        // The editor view posts the pending reply back to the manager; here the test applies it.
        manager.setSketchView((SketchView2) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{SketchView2.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("scheduleApplyPendingSync")) {
                        replies.release();
                    }
                    return method.getReturnType() == int.class ? 0 : null;
                }));
        manager.loadSketch(new SketchDocument(new Sketch(0), new ArrayList<>()), null);
        manager.getSketchInfo().enabled = true;
        BoxItem box = new BoxItem();
        manager.selectShape(box);

        manager.sync((save, applied) -> result[0] = save);
        applyReply(manager);
        assertTrue(result[0]);
        String sketchId = manager.getSketchId();
        assertEquals(Integer.valueOf(1), manager.getSketchInfo().order);

        // Another client saves its own version, with a line, over revision 1.
        Sketch other = SketchDocuments.parseDocument(manager.getCurrentSketch().toJsonString());
        LineShape line = new LineShape();
        other.getShapes().add(line);
        SetSketchRequest update = new SetSketchRequest();
        update.operation = AddUpdateDeleteAction.Update;
        update.sketchId = sketchId;
        update.revision = 1;
        update.data = other.toJsonString();
        SetSketchResponse answer = ApiStandIn.send(update);
        assertEquals(Integer.valueOf(2), answer.Sketch.Revision);

        // This editor, still at revision 1, deletes the box; the server refuses and sends its copy,
        // which is merged with the local edit and saved again.
        manager.toggleSelect(box);
        manager.sync((save, applied) -> result[0] = save);
        applyReply(manager);
        applyReply(manager);

        Set<String> expected = new HashSet<>();
        expected.add(line.getId());
        assertEquals(expected, ids(manager.getCurrentSketch()));
        assertEquals(Integer.valueOf(3), manager.getSketchInfo().order);
        SetSketchResponse stored = ApiStandIn.send(serverCopy(sketchId));
        assertEquals(expected, ids(SketchDocuments.parseDocument(stored.Sketch.Data)));
    }

    private static SetSketchRequest serverCopy(String sketchId) {
        // A stale update is refused with the stored sketch, which reads it back unchanged.
        SetSketchRequest read = new SetSketchRequest();
        read.operation = AddUpdateDeleteAction.Update;
        read.sketchId = sketchId;
        read.revision = 0;
        return read;
    }
}
