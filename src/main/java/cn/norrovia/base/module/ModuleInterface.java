package cn.norrovia.base.module;

import cn.norrovia.base.callback.SdkModule;

/**
 * The module contract under the name some modules import.
 */
public interface ModuleInterface extends SdkModule {
}
