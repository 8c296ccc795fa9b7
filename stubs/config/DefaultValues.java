// Stand-in for the Google measurement (analytics) SDK's defaults, not served here.
package config;

public class DefaultValues {
}
