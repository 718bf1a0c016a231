/*
 * Maps a business-type string to the one handler waiting for its reply. Registering the same type
 * again replaces the earlier handler, and looking up or removing an unknown type returns null.
 */
package app.zennorio.message;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HandlerRegistry
{
    @NotNull
    private final Map<String, MessageHandler> handlers;
    
    public HandlerRegistry()
    {
        this.handlers = new LinkedHashMap<>();
    }
    
    @Nullable
    public final MessageHandler unregister(@NotNull String businessType)
    {
        // Returns the handler that was removed, or null if none was registered.
        return this.handlers.remove(businessType);
    }
    
    public final void register(@NotNull String businessType, @NotNull MessageHandler messageHandler)
    {
        this.handlers.put(businessType, messageHandler);
    }
    
    @Nullable
    public final MessageHandler getHandler(@NotNull String businessType)
    {
        return this.handlers.get(businessType);
    }
}
