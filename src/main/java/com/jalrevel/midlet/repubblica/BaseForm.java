/*
 * Abstract base type that adds nothing of its own to Group, so subclasses get Group's behaviour
 * unchanged.
 */
package com.jalrevel.midlet.repubblica;

import unnamed.Group;

public abstract class BaseForm extends Group {
}
