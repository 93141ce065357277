// Host stand-in (DataFixerUpper): the data type a BlockEntityType may be built with; the stand-in runs no data fixers.
package com.mojang.datafixers.types;

public abstract class Type<A> {}
