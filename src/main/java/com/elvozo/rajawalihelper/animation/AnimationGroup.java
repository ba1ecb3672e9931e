/*
 * Collects a_2 animations in insertion order and adds them to, or removes them from, an
 * ArSceneRenderer as one set. When the group loops, addTo first looks up each animation's d_2
 * parent through findTrack. On a parent it finds, it calls d with false and registers a c_2
 * listener whose c callback calls d with true. The listener's a callback passes the listener
 * itself to b on the animation.
 */
package com.elvozo.rajawalihelper.animation;

import com.elvozo.rajawalihelper.ArSceneRenderer;

import java.util.LinkedHashSet;
import java.util.Set;

import org.c.a.a_2;
import org.c.a.b_2;
import org.c.a.c_2;
import org.c.d_2;

public class AnimationGroup{

    /**
     * A LinkedHashSet keeps addTo and removeFrom in insertion order and ignores a second add of
     * the same animation.
     */
    protected final Set<a_2> animations = new LinkedHashSet<>();
    /**
     * Each add overwrites this with d() plus e() of that animation, so it reflects the last one
     * added rather than a maximum over the group.
     */
    private long lastEnd = 0;

    private final boolean loop;

    public AnimationGroup(boolean loop){
        this.loop = loop;
    }

    public void addTo(ArSceneRenderer scene){
        for (a_2 animation : animations){
            if (loop){
                setupReverse(animation);
            }
            scene.addAnimation(animation);
        }
    }

    public void removeFrom(ArSceneRenderer renderer){
        for (a_2 animation : animations){
            renderer.removeAnimation(animation);
        }
    }

    public void add(a_2 animation){
        animations.add(animation);
        lastEnd = animation.d() + animation.e();
    }

    /**
     * Returns a parent only for b_2 animations whose j() is a d_2. Any other animation gives null,
     * and setupReverse then leaves it without a listener.
     */
    private d_2 findTrack(a_2 animation){
        if (animation instanceof b_2){
            org.c.a_2 parent = ((b_2) animation).j();
            if (parent instanceof d_2){
                return ((d_2) parent);
            }
        }
        return null;
    }

    private void setupReverse(a_2 animation){
        final d_2 track = findTrack(animation);

        if (track != null){
            track.d(false);

            animation.a(new c_2(){
                @Override
                public void a(a_2 anim){
                    anim.b(this);
                }

                @Override
                public void b(a_2 anim){

                }

                @Override
                public void a(a_2 anim, double v){
                }

                @Override
                public void c(a_2 anim){
                    track.d(true);
                }
            });
        }
    }
}
