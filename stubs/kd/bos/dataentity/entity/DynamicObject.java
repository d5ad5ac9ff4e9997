package kd.bos.dataentity.entity;

import java.util.HashMap;

/** Stand-in for the host platform's data entity: one loaded row, its values by column name. */
public class DynamicObject extends HashMap<String, Object> {
}
