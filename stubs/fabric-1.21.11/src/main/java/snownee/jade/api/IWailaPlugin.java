// Stand-in for Jade's IWailaPlugin: plain, for running the mod here.
package snownee.jade.api;

public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) {
    }
}
