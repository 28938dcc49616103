// Stand-in of the game's FormattedCharSequence: the text of one line.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
