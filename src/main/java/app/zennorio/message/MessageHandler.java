/*
 * Each handler receives the undecoded reply string and parses it itself.
 */
package app.zennorio.message;

import org.jetbrains.annotations.NotNull;

public interface MessageHandler
{
    void handle(@NotNull String message);
}
