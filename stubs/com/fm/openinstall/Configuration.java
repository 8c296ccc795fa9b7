// Stand-in for the OpenInstall attribution SDK's start-up configuration (an attribution service,
// not rebuilt here).
package com.fm.openinstall;

public class Configuration {
}
