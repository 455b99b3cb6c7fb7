package com.zalrira.pushagent.core;

// Placeholder class without members.
class Stub {

}
