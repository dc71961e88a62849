/*
 * Lets an object be handed the Scene it can later remove itself from.
 */
package com.qy.hitmanball.spirit;

import com.qy.hitmanball.scene.Scene;

public interface AutoRelease {
        public void setScene(Scene scene);
}
