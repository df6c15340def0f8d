// Stand-in for Tinker's PatchResult: the outcome of a patch; never produced, as no patch is ever present.
package com.tencent.tinker.lib.service;

public class PatchResult {
}
