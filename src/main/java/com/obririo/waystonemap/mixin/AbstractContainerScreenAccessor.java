/*
 * Mixin accessor that lets client code read four private int fields of class_465 by casting a
 * class_465 instance to this interface.
 */
package com.obririo.waystonemap.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_465.class)
@Environment(EnvType.CLIENT)
public interface AbstractContainerScreenAccessor {
    /**
     * The prefixed getter names keep these accessors from clashing with other methods on
     * class_465.
     */
    @Accessor("field_2776")
    int fastTravelWaypoints$getLeftPos();

    @Accessor("field_2800")
    int fastTravelWaypoints$getTopPos();

    @Accessor("field_2792")
    int fastTravelWaypoints$getImageWidth();

    @Accessor("field_2779")
    int fastTravelWaypoints$getImageHeight();
}
