package com.mojang.brigadier.context;

/** Stand-in for Brigadier's command context. */
public record CommandContext<S>(S getSource) {
}
