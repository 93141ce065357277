// Host stand-in (Forge): plain replacement written from the mod's callers.
package net.minecraftforge.client.model.data;

public class ModelProperty<T> {}
