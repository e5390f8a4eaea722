package engine;

/**
 * The engine's binding, handed in by it.
 */
public interface EngineBinding {
}
