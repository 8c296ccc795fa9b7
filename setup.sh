#!/bin/sh
# Host tools the Maven build calls (Debian, as root): aapt v1, the framework-res.apk it links
# against, and unzip for the AARs.
set -e
if ! command -v aapt >/dev/null 2>&1 || ! command -v unzip >/dev/null 2>&1 \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip
fi
