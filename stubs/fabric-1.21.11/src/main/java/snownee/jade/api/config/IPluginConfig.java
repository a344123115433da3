// Stand-in for Jade's IPluginConfig: plain, for running the mod here.
package snownee.jade.api.config;

public interface IPluginConfig {
}
