window.appOffline = true;
