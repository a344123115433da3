// Working replacement of DataFixerUpper's K1: marks a type that stands for a one-parameter kind.
package com.mojang.datafixers.kinds;

public interface K1 {
}
