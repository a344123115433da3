// Stand-in for Jade's IEntityComponentProvider: a provider for an entity.
package snownee.jade.api;

public interface IEntityComponentProvider extends IComponentProvider<EntityAccessor> {
}
