// Stand-in for the Pangle personalization prompt (not served by any registry): carries nothing here.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
}
