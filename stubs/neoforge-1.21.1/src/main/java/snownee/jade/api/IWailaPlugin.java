// Stand-in for Jade's IWailaPlugin: a plugin's registration hooks.
package snownee.jade.api;

public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) {
    }
}
