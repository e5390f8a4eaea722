package legacyupstream;

/**
 * The same as LoaderErrorThrower, under the legacy name.
 */
public interface LegacyErrorThrower extends loading.LoaderErrorThrower {
}
