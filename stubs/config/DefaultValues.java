// Stand-in for the measurement defaults component (a type only here).
package config;

public class DefaultValues {
}
