package com.selsavex.zixun.model.wenda;

/**
 * Body of the add-question request.
 */
public class QuestionWritingEntity {
}
